package com.hz.sdk.core.utils;

import java.io.File;

/**
 * Creates files with their parent folders.
 */
public final class FileCreator {

    private FileCreator() {
    }

    /**
     * Makes sure the file exists; false when it can't be created.
     */
    public static boolean createFile(File file) {
        if (file == null) return false;
        if (file.exists()) return true;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            return file.createNewFile();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean ensureFile(File file) {
        return createFile(file);
    }
}
