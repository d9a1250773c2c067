/*
 * Forwards every asset loading failure reported through libGDX's asset error callback to the error
 * log, along with its exception.
 */
package app.text;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;

import app.log.Logger2;

public final class AssetErrorLogger implements AssetErrorListener {
	@Override
	public void error(AssetDescriptor asset, Throwable throwable) {
		Logger2.error("ResourceLoader Load reource error, asset=" + asset, throwable);
	}
}
