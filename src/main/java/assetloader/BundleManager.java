/*
 * Reads the XML at an entry path and queues one BundleFile per font element with the asset
 * manager, keyed by the element's name attribute. Each font gets a TextStyle built from the
 * element's file, size, color and bold attributes. load acts once per entry path: it skips a path
 * already queued or loaded, marks it queued, and records every font name under it in the tracker.
 * loadAsset turns a single lookup into a blocking load: when the name is not loaded yet, it queues
 * the whole freefonts.xml list and then waits for the asset manager to finish.
 */
package assetloader;

import app.log.Logger2;
import app.text2.BundleFile;
import app.text2.TextStyle;
import assetloader.base.BaseLoader;
import assetloader.base.PhaseLoader;
import assetloader.entry.ResourceEntry;
import assetloader.tracking.LoadTracker;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.XmlReader;
import com.lorrolix.common.LorroLix;
import loaders.BundleLoader;

/**
 * Queues the run-time fonts that freefonts.xml lists, each under its name:
 * &lt;font name="..." file="DejaVuSans" size="30" color="ffffffff" bold="false"/&gt;.
 */
public class BundleManager extends BaseLoader implements PhaseLoader {
	public static final String CONFIG = "freefonts.xml";

	public BundleManager(AssetManager assetManager, LoadTracker loadTracker) {
		super(assetManager, loadTracker);
	}

	@Override
	public boolean load(ResourceEntry entry) {
		String path = entry.path;
		Logger2.debug("BundleManager.load() - path=" + path);
		// Stays false when the path was handled before or every listed font is already loaded, so
		// the caller learns that nothing new waits in the asset manager.
		boolean submit = false;
		if (checkDir(path)) {
			startDir(path);
			for (XmlReader.Element font : new XmlReader().parse(openDir(path)).getChildrenByName("font")) {
				String name = font.getAttribute("name");
				track(path, name);
				if (!assetManager.isLoaded(name, BundleFile.class)) {
					BundleLoader.BundleParams params = new BundleLoader.BundleParams();
					params.listener = LorroLix.freeListener;
					params.style = new TextStyle();
					// An absent attribute keeps the TextStyle's own default, except color, which
					// falls back to opaque white (ffffffff).
					params.style.text = font.getAttribute("file", params.style.text);
					params.style.fontSize = font.getIntAttribute("size", params.style.fontSize);
					params.style.color = Color.valueOf(font.getAttribute("color", "ffffffff"));
					params.style.enabled = font.getBooleanAttribute("bold", false);
					assetManager.load(name, BundleFile.class, params);
					submit = true;
				}
			}
		}
		return submit;
	}

	@Override
	public String resolveFilePath(String uri) {
		return uri;
	}

	@Override
	public String resolveDirPath(String uri) {
		return uri;
	}

	@Override
	public Object loadAsset(String uri) {
		if (!assetManager.isLoaded(uri, BundleFile.class)) {
			ResourceEntry entry = new ResourceEntry();
			entry.path = CONFIG;
			load(entry);
		}
		// finishLoading blocks until every queued asset is loaded, not only this one.
		assetManager.finishLoading();
		return assetManager.get(uri, BundleFile.class);
	}
}
