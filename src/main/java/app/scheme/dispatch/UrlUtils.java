package app.scheme.dispatch;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import app.scheme.config.SchemeConstants;

/**
 * URL checks of the scheme routes, and their results (ReaderTtsHolder).
 */
public class UrlUtils {

    /**
     * Whether the URL opens another app: a scheme of its own (not http(s), not a file and not this app's
     * scheme).
     */
    public static boolean isOtherAppUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        scheme = scheme.toLowerCase();
        return !scheme.equals("http") && !scheme.equals("https") && !scheme.equals("file")
                && !scheme.equals("javascript") && !scheme.equals(SchemeConstants.SCHEME);
    }

    /** Results of scheme requests (see app.scheme.dispatch.util.AsyncTasks). */
    public static final class ReaderTtsHolder {

        private ReaderTtsHolder() {
        }

        public static JSONObject makeResult(Object data, int status) {
            return app.scheme.dispatch.util.AsyncTasks.createResult(data, status);
        }

        public static JSONObject createResult(EventSink sink, AdRecord record, int status) {
            return app.scheme.dispatch.util.AsyncTasks.wrapResult(sink, record, status);
        }
    }
}
