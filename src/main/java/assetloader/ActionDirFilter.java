/*
 * File filter that accepts every path, files and directories alike.
 */
package assetloader;

import java.io.File;
import java.io.FileFilter;

public final class ActionDirFilter implements FileFilter{
	@Override
	public boolean accept(File pathname) {
		return true;
	}
}
