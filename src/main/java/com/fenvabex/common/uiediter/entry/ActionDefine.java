/*
 * Describes one node of an animation configuration tree: each node has an id, an action type, a
 * list of child nodes and a loose property map. Property getters read map values as text, and a
 * float property written as "a,b" yields a new random value in that range on every call. copy
 * duplicates the whole tree recursively, so copies share neither child nodes nor the property map
 * itself.
 */
package com.fenvabex.common.uiediter.entry;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* 描述：动画配置定义
*/
public class ActionDefine {
	/**
	 * Every constant passes the same text for code and declaration.
	 */
	public enum ActionType{
		sequence("sequence","sequence"),
		parallel("parallel","parallel"),
		repeat("repeat","repeat"),
		scaleBy("scaleBy","scaleBy"),
		scaleTo("scaleTo","scaleTo"),
		moveTo("moveTo","moveTo"),
		moveBy("moveBy","moveBy"),
		rotateTo("rotateTo","rotateTo"),
		rotateBy("rotateBy","rotateBy"),
		alpha("alpha","alpha"),
		delay("delay","delay"),
		forever("forever","forever"),
		visible("visible","visible"),
		removeActor("removeActor","removeActor"),
		bezinerMoveTo("bezinerMoveTo","bezinerMoveTo"),
		bezinerMoveBy("bezinerMoveBy","bezinerMoveBy"),
		parabolaMoveTo("parabolaMoveTo","parabolaMoveTo"),
		runnable("runnable","runnable");
		
		public String code;
		public String declaration;
		private ActionType(String code,String declaration){
			this.code = code;
			this.declaration = declaration;
		}
	}
	public String actionId;
	public ActionType actionType;
	
	/**
	 * Child nodes of this action; copy deep-copies them.
	 */
	public List<ActionDefine> actions = new ArrayList<>(3);
	public Map<String , Object> props = new HashMap<String , Object>(5);
	
	/**
	 * Returns null when the key is absent. A value containing a comma is split, and its first two
	 * parts become the bounds of MathUtils.random, so "0.5,1.5" gives a fresh float between 0.5
	 * and 1.5 on each call. Any other value is parsed whole, and text that is not a number makes
	 * Float.parseFloat throw NumberFormatException.
	 */
	public Float getFloatProp(String key){
		Object obj = props.get(key);
		if(obj!=null){
			String value = obj.toString();
			if(value.contains(",")){
				String[] pair = value.split(",");
				return MathUtils.random(Float.parseFloat(pair[0]), Float.parseFloat(pair[1]));
			}else{
				return Float.parseFloat(obj.toString());
			}
		}
		return null;
	}
	public String getStringProp(String key){
		Object obj = props.get(key);
		if(obj!=null){
			String value = obj.toString();
			return value;
		}
		return null;
	}

	
	@Override
	public String toString() {
		return "ActionDefine [id=" + actionId + ", actionType=" + actionType + ", actions=" + actions + ", props="
				+ props + "]";
	}
	
	public ActionDefine copy(){
		ActionDefine act = new ActionDefine();
		act.actionId = this.actionId;
		act.actionType = this.actionType;
		// Shallow copy: a new HashMap that holds the same value objects.
		act.props = new HashMap<>(this.props);
		if(this.actions.size() > 0){
			// copy 子动作
			for(ActionDefine child:this.actions){
				ActionDefine childAct = child.copy();
				act.actions.add(childAct);
			}
		}
		return act;
		
	}

	
}
