package com.fenvabex.frame;

import app.ui.widgets.BaseGroup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.util.SoundPlayer;

import java.util.Map;

/**
 * Base for widget groups that assemble themselves through build().
 */
public abstract class VGroup extends BaseGroup {

	// 是否可以触摸
	protected boolean canTouch = true;

	@SuppressWarnings("unchecked")
	public <T extends Actor> T $(String name) {
		return (T) findActor(name);
	}
	
	/**
	 * <p>addClickListener.</p>
	 * @param actor a {@link com.badlogic.gdx.scenes.scene2d.Actor} object.
	 * @param runnable a {@link java.lang.Runnable} object.
	 * @return a {@link VGroup} object.
	 */
	public VGroup addClickListener(Actor actor, final Runnable runnable) {
		// A null actor is ignored. The click sound plays even when runnable is null. Returns this
		// for chaining.
		if (actor != null) {
			actor.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					playClickSound();
					if (runnable != null) {
						runnable.run();
					}
				}
			});
		}
		return this;
	}
	
	/**
	 * <p>bindCommonListeners.</p>
	 */
	public void bindCommonListeners() {
		
	}
	
	/**
	 * <p>bindListeners.</p>
	 */
	public void bindListeners() {
		
	}
	
	/**
	 * <p>bindUI.</p>
	 */
	public abstract void bindUI();
	
	/**
	 * <p>initUI.</p>
	 */
	public void initUI() {
		
	}
	
	/**
	 * <p>build.</p>
	 * @param <T> a T object.
	 * @return a T object.
	 */
	public <T> T build() {
		// Fixed order: properties, UI binding, UI setup, then listeners, so listeners find the
		// actors already bound. The returned value is an unchecked cast to the caller's type.
		initProperties();
		bindUI();
		initUI();
		initCommonUI();
		bindListeners();
		bindCommonListeners();
		
		show();
		return (T) this;	
	}
	
	/**
	 * <p>initCommonUI.</p>
	 */
	public void initCommonUI() {
		
	}
	
	/**
	 * <p>initProperties.</p>
	 */
	public void initProperties() {
		
	}
	
	/**
	 * <p>Getter for the field <code>canTouch</code>.</p>
	 * @return a boolean.
	 */
	public boolean isCanTouch() {
		return canTouch;
	}
	
	/**
	 * <p>playClickSound.</p>
	 */
	public void playClickSound() {
		SoundPlayer.play("common/sound.button.click");
	};
	
	/**
	 * <p>setCanTouch.</p>
	 * @param canTouch a boolean.
	 */
	public void setCanTouch(boolean canTouch) {
		this.canTouch = canTouch;
	}
	
	/**
	 * <p>setContextMap.</p>
	 * @param contextMap a {@link java.util.Map} object.
	 */
	public void setContextMap(Map<String, Object> contextMap) {
		
	}
	
	/**
	 * <p>show.</p>
	 */
	public void show() {
		
	}
}
