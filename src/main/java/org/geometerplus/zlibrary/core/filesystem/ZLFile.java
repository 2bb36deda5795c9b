package org.geometerplus.zlibrary.core.filesystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A book file on local storage, named by its path. */
public class ZLFile {

    private final File file;

    private ZLFile(String path) {
        this.file = new File(path);
    }

    /** The file at path; null for an empty path. */
    public static ZLFile createFileByPath(String path) {
        return path == null || path.isEmpty() ? null : new ZLFile(path);
    }

    public String getPath() {
        return file.getPath();
    }

    public String getShortName() {
        return file.getName();
    }

    public boolean exists() {
        return file.exists();
    }

    public long size() {
        return file.length();
    }

    public InputStream getInputStream() throws IOException {
        return new FileInputStream(file);
    }

    public File getPhysicalFile() {
        return file;
    }

    @Override
    public String toString() {
        return getPath();
    }
}
