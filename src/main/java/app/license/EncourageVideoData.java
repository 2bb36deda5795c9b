package app.license;

import app.ubc.sdk.union.context.UnionSdkConfig;
import app.license.EncourageVideoData;
public class EncourageVideoData {

    public String cuid;
    public static EncourageVideoData instance;

    public String getCuid() {
        return cuid;
    }

    public static EncourageVideoData getInstance() {
        return instance;
    }

    /** The URL with the app's common parameter (the device's cuid) added, when one is known. */
    public static String appendParams(String url) {
        EncourageVideoData data = instance;
        if (url == null || data == null || data.cuid == null || data.cuid.isEmpty()) {
            return url;
        }
        return common.android.util.view.CommonUtils.appendParam(url, "cuid", data.cuid);
    }

    public UnionSdkConfig config;
    public Object endCommentText;

    public Object getEndCommentText() {
        return endCommentText;
    }

    public void notifyUpdate() {
    }
}
