package lib.novel.core.util.url;

import android.text.TextUtils;

import app.novel.util.NovelUtils;

/**
 * Adds the device's id to a novel page address (the pages tell users apart by it).
 */
public class UrlUtils {

    public static String processUrl(String url) {
        if (TextUtils.isEmpty(url) || url.contains("cuid=")) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "cuid=" + NovelUtils.getCuid();
    }
}
