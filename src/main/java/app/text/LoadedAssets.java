/*
 * Groups a texture, font, skin and region with a list of disposables that dispose frees together.
 */
package app.text;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import java.util.Iterator;

public final class LoadedAssets implements Disposable {
	public Texture texture;
	public BitmapFont font;
	public Skin skin;
	public TextureRegion region;
	public Array<Disposable> disposables;

	@Override
	public void dispose() {
		// The disposables list must be set before dispose runs, and it is emptied afterwards, so a
		// second call disposes nothing. Only texture and font are cleared; skin and region keep
		// their references.
		Iterator<Disposable> iterator = this.disposables.iterator();

		while(iterator.hasNext()) {
			iterator.next().dispose();
		}

		this.disposables.clear();
		this.texture = null;
		this.font = null;
	}

}
