/*
 * Keeps .properties files whose base name has no "_"; the bare name ".properties" also passes,
 * because lastIndex is 0 and the whole name is checked.
 */
package assetloader;

import java.io.File;
import java.io.FilenameFilter;

public final class PropertiesNameFilter implements FilenameFilter {
	
	@Override
	public boolean accept(File dir, String name) {
		if (name.endsWith(".properties")) {
			int lastIndex = name.lastIndexOf(".");
			String myStr = lastIndex > 0 ? name.substring(0, lastIndex) : name;
			if(!myStr.contains("_")){//排除带国家和地区信息地properties文件
				return true;
			}
		}
		return false;
	}

}
