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

    public static /*?*/Object appendParams(String a0) { // GEN
        return null;
    }

    public UnionSdkConfig config;
    public Object endCommentText;

    public Object getEndCommentText() {
        return endCommentText;
    }

    public void notifyUpdate() {
    }
}
