// Stand-in for the Sophix hot-patch SDK's manager: it keeps the settings; there is no patch server, so every query
// reports "no patch" (code 9) to the load listener.
package com.taobao.sophix;

import android.content.Context;

import com.taobao.sophix.listener.PatchLoadStatusListener;

import java.util.ArrayList;
import java.util.List;

public class SophixManager {
    /** Status code of a query that found no new patch. */
    public static final int CODE_NO_PATCH = 9;
    private static final SophixManager INSTANCE = new SophixManager();

    private Context context;
    private String appVersion;
    private PatchLoadStatusListener listener;
    private final List<String> tags = new ArrayList<>();
    private boolean initialized;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Context context) {
        this.context = context;
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public SophixManager setSecretMetaData(String appKey, String appSecret, String rsaSecret) {
        return this;
    }

    public SophixManager setEnableDebug(boolean debug) {
        return this;
    }

    public SophixManager setEnableFullLog() {
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    public void initialize() {
        initialized = true;
    }

    public void setTags(List<String> tags) {
        this.tags.clear();
        if (tags != null) {
            this.tags.addAll(tags);
        }
    }

    public void queryAndLoadNewPatch() {
        if (initialized && listener != null) {
            listener.onLoad(0, CODE_NO_PATCH, "no patch for " + appVersion, 0);
        }
    }
}
