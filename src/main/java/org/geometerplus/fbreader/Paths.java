package org.geometerplus.fbreader;

import java.io.File;

import org.geometerplus.zlibrary.core.options.ZLStringOption;

/**
 * Where the reader keeps its files: a root the host hands in through {@link #pathCallback}, the
 * books folder below it, and the cache, temp and font folders below that.
 */
public final class Paths {

    /** Gives the root folder of the reader's files. */
    public interface RootDirProvider {
        String getPath();
    }

    public static RootDirProvider pathCallback;
    public static String booksDirectory = "/Books";

    private Paths() {
    }

    public static String getRootDir() {
        String root = pathCallback != null ? pathCallback.getPath() : null;
        return root != null ? root : "";
    }

    public static String getFileName(String dir, String name) {
        return dir + File.separator + name;
    }

    private static String dir(String path) {
        new File(path).mkdirs();
        return path;
    }

    public static ZLStringOption BooksDirectoryOption() {
        return new ZLStringOption(null, "BooksDirectory", dir(getRootDir() + booksDirectory));
    }

    public static String cacheDirectory() {
        return dir(BooksDirectoryOption().getValue() + File.separator + ".cache");
    }

    public static ZLStringOption TempFilesDirectoryOption() {
        return new ZLStringOption(null, "TempFilesDirectory", dir(cacheDirectory() + File.separator + "tmp"));
    }

    public static ZLStringOption FontsDirectoryOption() {
        return new ZLStringOption(null, "FontsDirectory", dir(BooksDirectoryOption().getValue() + File.separator + "Fonts"));
    }
}
