package app.search.jsloader;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The aggregate search session: who searches (uid), for which placement (pid, page) and what
 * (keyword); the page's config JSON can set the server token and whether leaving early is allowed.
 */
public class SearchConfig {
    static String pid;
    static String uid;
    static String pageName;
    static String keyword;
    static String serverToken;
    static boolean enabled;

    public static String getPid() {
        return pid;
    }

    public static void setPid(String value) {
        pid = value;
    }

    public static String getUid() {
        return uid;
    }

    public static void setUid(String value) {
        uid = value;
    }

    public static String getPageName() {
        return pageName;
    }

    public static void setPageName(String value) {
        pageName = value;
    }

    public static String getKeyword() {
        return keyword;
    }

    public static void setKeyword(String value) {
        keyword = value;
    }

    public static String getServerToken() {
        return serverToken;
    }

    /** True once the page allowed leaving a deep-reading result before it is finished. */
    public static boolean isEnabled() {
        return enabled;
    }

    /** {"token": "...", "enabled": true} from the search page; bad JSON changes nothing. */
    public static void handleConfigJson(String json) {
        if (TextUtils.isEmpty(json)) return;
        try {
            JSONObject o = new JSONObject(json);
            if (o.has("token")) serverToken = o.optString("token");
            if (o.has("enabled")) enabled = o.optBoolean("enabled");
        } catch (Exception ignored) {
        }
    }
}
