package com.hz.lib.xutil.resources;

import com.hz.lib.xutil.XUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads raw app resources.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * The text of an asset file, or an empty string when it can't be read.
     */
    public static String getFileFromAssets(String fileName) {
        try (InputStream in = XUtil.getContext().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
