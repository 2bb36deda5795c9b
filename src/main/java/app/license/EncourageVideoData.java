package app.license;

import app.ubc.sdk.union.context.UnionSdkConfig;
import app.license.EncourageVideoData;
public class EncourageVideoData {

    public String cuid;
    public static EncourageVideoData instance;

    /** The device's cuid (the novel SDK's, made once per install). */
    public String getCuid() {
        if (cuid == null || cuid.isEmpty()) {
            cuid = app.novel.util.NovelUtils.getCuid();
        }
        return cuid;
    }

    /** The app's common parameters (made on first use). */
    public static synchronized EncourageVideoData getInstance() {
        if (instance == null) {
            instance = new EncourageVideoData();
        }
        return instance;
    }

    /** The URL with the app's common parameter (the device's cuid) added, when one is known. */
    public static String appendParams(String url) {
        EncourageVideoData data = getInstance();
        String cuid = data.getCuid();
        if (url == null || cuid == null || cuid.isEmpty()) {
            return url;
        }
        return common.android.util.view.CommonUtils.appendParam(url, "cuid", cuid);
    }

    public UnionSdkConfig config;
    public String endCommentText;

    public String getEndCommentText() {
        return endCommentText;
    }

    public void notifyUpdate() {
    }
}
