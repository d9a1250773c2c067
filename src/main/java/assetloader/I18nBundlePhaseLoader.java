/*
 * Queues locale bundles as I18NBundle assets, using the locale from I18n.getLocale. load lists the
 * base .properties files (names without "_") in a checked directory, strips the extension and
 * queues each through loadI18nBundle with an optional encoding taken from the entry's params.
 * loadAsset queues one path with no encoding and blocks until done. The extension is stripped
 * because libGDX bundle loading takes a base name and chooses the locale-specific file itself.
 */
package assetloader;

import app.asset.GameAssets;
import app.text.I18n;
import assetloader.base.BaseLoader;
import assetloader.base.PhaseLoader;
import assetloader.entry.ResourceEntry;
import assetloader.tracking.LoadTracker;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.I18NBundleLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.I18NBundle;
import msg.CellUtil;
import app.log.Logger2;

import java.util.Locale;

/**
 * @descrption <p>
 * 加载目录中的国际化文件（.properties），带国家和地区信息的文件不直接加载。
 */
public class I18nBundlePhaseLoader extends BaseLoader implements PhaseLoader{

	public I18nBundlePhaseLoader(AssetManager assetManager, LoadTracker loadTracker) {
		super(assetManager, loadTracker);
	}

	@Override
	public boolean load (ResourceEntry req) {
		String path = req.path;
		Locale loc = I18n.getLocale();
		// The encoding is optional: a missing key yields null, and any other value is used through
		// toString.
		Object obj = req.params.get("encoding");
		String encoding = obj == null ? null : obj.toString();
		Logger2.debug("loadI18nBundles() - path=" + path);
		boolean checked = checkDir(path);
		boolean submit = false;
		if(checked){
			startDir(path);
			FileHandle fh = this.openDir(path);
			FileHandle[] i18nList = fh.list(new PropertiesNameFilter());
			for (FileHandle i18n : i18nList) {
				String fileName = i18n.file().getName();
				int lastIndex = fileName.lastIndexOf(".");
				// For example, "strings.properties" becomes "strings".
				String myStr = lastIndex > 0 ? fileName.substring(0, lastIndex) : fileName;
				// The base name is appended to path without adding a separator, then joined under
				// GameAssets.emptyText.
				String filePath = resolveFilePath(path + myStr);
				track(path, filePath);
				// Only the last bundle's outcome is returned.
				submit = loadI18nBundle(filePath, loc, encoding);
			}
		}
		return submit;
	}

	@Override
	public String resolveFilePath (String path) {
		String filePath = CellUtil.joinPath(GameAssets.emptyText , path);
		return filePath;
	}

	@Override
	public String resolveDirPath (String uri){
		String dirPath = "values/" + uri;
		return dirPath;
	}
	
	@Override
	public Object loadAsset (String path) {
		String filePath = resolveFilePath(path);
		loadI18nBundle(filePath, I18n.getLocale(), null);
		assetManager.finishLoading();
		return assetManager.get(filePath, I18NBundle.class);
	}
	
	/**
	 * 加载国际化资源。
	 * 
	 * @param loc locale
	 */
	public boolean loadI18nBundle(String filePath, Locale loc, String encoding){
		boolean submit = true;
		if(!assetManager.isLoaded(filePath, I18NBundle.class)){
			I18NBundleLoader.I18NBundleParameter params = null;
			// Parameters depend on what is known: locale plus encoding, locale alone, or the
			// no-argument defaults; an encoding given without a locale is dropped.
			if (loc != null && encoding != null){
				params = new I18NBundleLoader.I18NBundleParameter(loc, encoding);
			} else if (loc != null) {
				params = new I18NBundleLoader.I18NBundleParameter(loc);
			} else {
				params = new I18NBundleLoader.I18NBundleParameter();
			}
			assetManager.load(filePath, I18NBundle.class, params);
		}else{
			submit = false;
		}
		return submit;
	}
}
