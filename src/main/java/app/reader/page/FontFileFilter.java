/*
 * Accepts font files by name: names starting with a dot are rejected, then ".ttf" and ".otf"
 * endings are matched case-insensitively.
 */
package app.reader.page;

import java.io.File;
import java.io.FilenameFilter;

public final class FontFileFilter implements FilenameFilter {
	@Override
	public boolean accept(File dir, String name) {
		if (name.startsWith("."))
			return false;
		name = name.toLowerCase();
		return name.endsWith(".ttf") || name.endsWith(".otf");
	}
}
