/*
 * Shows an image button that has on, off and locked states, each with its own texture path drawn
 * from the shared string cache. It can also show one tag overlay, picked from a map of tag
 * textures filled by `setTagTexture`. The button starts off with its tag hidden. Selection across
 * buttons is handled by a `MultiStateButtonGroup`, which sets `group` when it takes the button in.
 */
package com.fenvabex.ui.actors;

import app.asset.GameAssets;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.util.UiLoader;

import java.util.HashMap;

public final class MultiStateButton extends Group {

	public enum Tag {
		tagNew,
		tag1,
		tag2,
		tag3,
		tag4,
		tag5,
		tag6,
		tag7
	}
	
	public MultiStateButton(String ui, String onTexture, String offTexture, String lockedTexture) {
		this.onTexture = onTexture;
		this.offTexture = offTexture;
		this.lockedTexture = lockedTexture;
		// The state field is set directly, because the image does not exist until the layout
		// loads; the off texture is applied by hand just after.
		this.state = State.off;
		UiLoader.load(this, ui);
		this.image = (Image)findActor("img");
		this.tagImage = (Image)findActor("tagImg");
		this.tagImage.setVisible(false);
		this.image.setDrawable(GameAssets.getInstance().stringCache.getDrawable(offTexture));
	}
	
	public enum State {
		on, off, locked
	};

	public final String onTexture;
	public final String offTexture;
	public final String lockedTexture;
	public final Image image;
	public final Image tagImage;
	/**
	 * Raw map from `Tag` to texture path; a later `setTagTexture` for the same tag replaces the
	 * path.
	 */
	public final HashMap tagTextures = new HashMap();
	public State state;
	public MultiStateButtonGroup group;
	
	/**
	 * This does nothing when the button belongs to no group.
	 */
	public final void notifyClicked() {
		if(this.group != null)
			group.clickButton(this);
	}
	
	public final boolean isLocked() {
		return this.state == State.locked;
	}
	
	public final void setTagTexture(Tag tag, String texture) {
		this.tagTextures.put(tag, texture);
	}
	
	/**
	 * Passing false hides whatever tag is showing, not only the "new" tag.
	 */
	public final void setNewTagVisible(boolean visible) {
		if(visible)
			this.showTag(Tag.tagNew);
		else
			this.showTag(null);
	}
	
	/**
	 * Only the drawable changes; no animation or group update happens here.
	 */
	public final void setState(State state) {
		this.state = state;
		switch(state) {
		case off:
			this.image.setDrawable(GameAssets.getInstance().stringCache.getDrawable(this.offTexture));
			break;
		case on:
			this.image.setDrawable(GameAssets.getInstance().stringCache.getDrawable(this.onTexture));
			break;
		case locked:
			this.image.setDrawable(GameAssets.getInstance().stringCache.getDrawable(this.lockedTexture));
			break;
		}
	}
	
	/**
	 * If a tag has no registered texture, the overlay stays as it was, whether hidden or showing
	 * an earlier tag.
	 */
	public final void showTag(Tag tag) {
		if(tag == null) {
			this.tagImage.setVisible(false);
		} else {
			String filename = (String)
			(this.tagTextures.get(tag));
			if(filename != null) {
				this.tagImage.setDrawable(GameAssets.getInstance().stringCache.getDrawable(filename));
				this.tagImage.setVisible(true);
			}
		}
	}
}
