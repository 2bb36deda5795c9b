package com.hz.sdk.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Whole-file text reads and writes (UTF-8).
 */
public final class FileUtils2 {

    private FileUtils2() {
    }

    /**
     * The file's text, or "" when it can't be read.
     */
    public static String readFile(File file) {
        if (file == null || !file.isFile()) return "";
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) break;
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public static String readString(File file) {
        return readFile(file);
    }

    /**
     * Replaces the file's text, creating parent folders; false on failure.
     */
    public static boolean writeFile(File file, String text) {
        if (file == null) return false;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean writeString(File file, String text) {
        return writeFile(file, text);
    }
}
