/*
 * Reads resources.xml into lists of asset definitions grouped by phase name, then loads or unloads
 * a whole phase at once through LorroLix.resourceLoader. getInstance creates the shared instance
 * lazily and parses the config before returning it, so the phase map is filled before any
 * loadPhase call. updateLoading advances the resource loader's assetManager and returns what its
 * update call reports. dispose clears the static instance, so the next getInstance builds a new
 * one and reads the config again.
 */
package com.fenvabex.common.utils;

import game.base.common.scene.utils.ActorUtils;

import app.text2.FreeListener;

import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.fenvabex.common.LorroLix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 游戏阶段资源加载器
 */
public class PhaseResourceLoader implements Disposable{
	public static PhaseResourceLoader instance;
	// 区分不同场景加载资源的Map
	public Map<String, List<ResourceDefine>>  resourcesByPhase = new HashMap<String, List<ResourceDefine>>();
	
	public static enum ResourceType{
		Texture, Sound, Music, BitmapFont, ParticleEffect, Spine, Action, Animation, UI, FreeSkeletonPool, I18N, FreeBitmapFont
	}
	
	/**
	 * propMap holds every XML attribute of the entry, including type and path.
	 */
	public class ResourceDefine{
		public ResourceType type;
		public String path;
		public Map<String, String> propMap;
		
		/**
		 * True when the attribute is missing; otherwise Boolean.parseBoolean decides, so any text
		 * except "true" in any letter case gives false.
		 */
		public boolean unload;
		
		 

		public String getPath() {
			return path;
		}
		
		
		
		 

		@Override
		public String toString() {
			return "ResourceDefine{" +
					"type=" + type +
					", path='" + path + '\'' +
					", unload=" + unload +
					", propMap=" + propMap +
					'}';
		}
	}
	/**
	 * Synchronized, so that concurrent first calls create the instance and parse the config only
	 * once.
	 */
	public static synchronized PhaseResourceLoader getInstance(){
		if(instance==null){
			instance = new PhaseResourceLoader();
			instance.loadConfig();
		}
		return instance;
	}
	
	/**
	 * Returns false for an unknown phase name or an empty list, and true otherwise. Entries whose
	 * type is null, because their type string was not recognised, are skipped.
	 */
	public boolean loadPhase(String phaseName){
		List<ResourceDefine> resourceDefines = resourcesByPhase.get(phaseName);
		if(resourceDefines!=null && resourceDefines.size()>0){
			ResourceType type;
			//处理所有带加载的数据
			for(ResourceDefine def: resourceDefines){
				type = def.type;
				if(type==null){
					continue;
				}
				String path = def.getPath();
				switch (type){
					case Texture:
						LorroLix.resourceLoader.loadTexture(path);
						break;
					case Sound:
						LorroLix.resourceLoader.loadSound(path);
						break;
					case Music:
						LorroLix.resourceLoader.loadMusic(path);
						break;
					case BitmapFont:
						LorroLix.resourceLoader.loadBitmapFont(path);
						break;
					case FreeSkeletonPool:
						LorroLix.resourceLoader.loadFreeSkeletonPool(path);
						break;
					case ParticleEffect:
						LorroLix.resourceLoader.loadParticleEffect(path);
						break;
					case Spine:
						LorroLix.resourceLoader.loadSpine(path);
						break;
					case Action:
						LorroLix.resourceLoader.loadAction(path);
						break;
					case Animation:
						LorroLix.resourceLoader.loadAnimation(path);
						break;
					case UI:
						LorroLix.resourceLoader.loadUI(path);
						break;
					// Uses the current locale and the entry's encoding attribute, which is null if
					// the attribute is absent.
					case I18N:
						Locale locale =LorroLix.localization.getLocale();
						String encoding = def.propMap.get("encoding");
						LorroLix.resourceLoader.loadI18N(path,locale,encoding);
						break;
					// The font is keyed by the language code of the current locale, such as "en".
					case FreeBitmapFont:
						String key = LorroLix.localization.getLocale().getLanguage();
                        FreeListener freeListener = LorroLix.freeListener;
						LorroLix.resourceLoader.loadFreeBitmapFont(path, key, freeListener);
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Calls unload with the path of each entry in the phase; an unknown or empty phase does
	 * nothing.
	 */
	public void unloadPhase(String phaseName){
		List<ResourceDefine> resourceDefines = resourcesByPhase.get(phaseName);
		if(resourceDefines!=null && resourceDefines.size()>0){

			//处理所有带加载的数据
			for(ResourceDefine def: resourceDefines){
				LorroLix.resourceLoader.unload(def.path);
			}

		}
	}
	
	@Override
	public void dispose() {
		instance = null;
		resourcesByPhase =null;
	}
	
	public boolean updateLoading(){
		return LorroLix.resourceLoader.assetManager.update();
	}
	
	public final void loadConfig(){
		
		String configPath ="resources.xml";
		 
		String name ;
		String typeStr;
		String unload ;
		String path ;
		ResourceType type;
		List<ResourceDefine> defines;
		XmlReader reader =new XmlReader();
		// Children of the root are phases, and their children are resource entries.
		XmlReader.Element root = reader.parse(ActorUtils.readFileString(configPath));
		int childCount = root.getChildCount();
		for(int i=0;i<childCount;i++){
			XmlReader.Element child = root.getChild(i);
			name = child.getAttribute("name");
			defines = new ArrayList<ResourceDefine>();
			
			int count = child.getChildCount();
			for(int j=0;j<count;j++){
				XmlReader.Element element = child.getChild(j);
				typeStr = element.getAttribute("type");
				// The default of null lets a missing attribute be told apart from an explicit
				// value.
				unload = element.getAttribute("unload", null);
				path = element.getAttribute("path");
				
				ResourceDefine def = new ResourceDefine();
				// Type names must match exactly, including case; any other string maps to null.
				switch (typeStr){
					case "Texture":
						type =ResourceType.Texture;
						break;
					case "Sound":
						type =ResourceType.Sound;
						break;
					case "Music":
						type =ResourceType.Music;
						break;
					case "BitmapFont":
						type =ResourceType.BitmapFont;
						break;
					case "FreeBitmapFont":
						type =ResourceType.FreeBitmapFont;
						break;
					case "ParticleEffect":
						type =ResourceType.ParticleEffect;
						break;
					case "Spine":
						type =ResourceType.Spine;
						break;
					case "Action":
						type =ResourceType.Action;
						break;
					case "Animation":
						type =ResourceType.Animation;
						break;
					case "UI":
						type =ResourceType.UI;
						break;
					case "FreeSkeletonPool":
						type =ResourceType.FreeSkeletonPool;
						break;
					case "I18N":
						type =ResourceType.I18N;
						break;
					default:
						type = null;
						break;
				}
				
				def.type = type;
				def.unload = unload==null?true:Boolean.parseBoolean(unload);
				 
					def.path = path;
				ObjectMap<String, String> attributes = element.getAttributes();
				Map<String, String> propMap = new HashMap<>();
				for(String key : attributes.keys()) {
					String string= attributes.get(key);
					propMap.put(key,string);
				}
				def.propMap =propMap;
				defines.add(def);
			}
			// A repeated phase name replaces the earlier list, because HashMap.put overwrites the
			// existing key.
			resourcesByPhase.put(name, defines);
		}
	}
}
