/*
 * Caches font files found in the configured fonts directory and the name-to-files map built from
 * them. loadFontFiles rescans on the first call or when asked, and rebuilds the map only when the
 * scanned set of files has changed.
 */
package app.reader.page;

import android.graphics.Typeface;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.geometerplus.fbreader.Paths;

import app.reader.fonts.FontListLoader;

public abstract class FontFileCache {
    public static Map<String, File[]> fontCacheByName;
    public static Set<File> fontFiles;
    public static long lastScanTime;
    public static final HashMap<String, Typeface[]> typefaceCache = new HashMap<>();

    public static Map<String, File[]> loadFontFiles(boolean rescan) {
        long currentTimeMillis = System.currentTimeMillis();
        // A rescan requested again within a second of the last call is skipped
        boolean forceScan = rescan && currentTimeMillis < lastScanTime + 1000 ? false : rescan;
        // Updated on every call, so repeated requests less than a second apart keep being skipped.
        lastScanTime = currentTimeMillis;
        if (fontFiles == null || forceScan) {
            Set<File> scannedFiles = new HashSet<>();
            // listFiles returns null when the directory is missing or unreadable, which leaves the
            // set empty.
            File[] fileArr = new File(Paths.FontsDirectoryOption().getValue()).listFiles(new FontFileFilter());
            if (fileArr != null) {
                scannedFiles.addAll(Arrays.asList(fileArr));
            }
            // Set equality compares contents, so an unchanged directory keeps the existing map.
            if (!scannedFiles.equals(fontFiles)) {
                fontFiles = scannedFiles;
                fontCacheByName = new FontListLoader().load(fontFiles);
            }
        }
        // Fallback when no map has been built yet.
        if (fontCacheByName == null) {
            fontCacheByName = new FontListLoader().load(null);
        }
        return fontCacheByName;
    }
}
