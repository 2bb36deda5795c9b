package app.web.bridge.scheme.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The levels of an app scheme: baiduboxapp://v1/novel/openReader?... gives ["novel", "openReader"] (the host
 * first, a version host "v1", "v2" ... left out, then the path's segments).
 */
public class PathParser {

    public static String[] splitPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        List<String> levels = new ArrayList<>();
        String host = uri.getHost();
        if (!TextUtils.isEmpty(host) && !host.matches("v\\d+")) {
            levels.add(host);
        }
        for (String segment : uri.getPathSegments()) {
            if (!TextUtils.isEmpty(segment)) {
                levels.add(segment);
            }
        }
        return levels.toArray(new String[0]);
    }
}
