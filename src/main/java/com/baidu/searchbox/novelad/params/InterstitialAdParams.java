package com.baidu.searchbox.novelad.params;

import java.util.Map;

/** What an interstitial ad of a reading page is asked with: slot, app, source, extra info and extras. */
public class InterstitialAdParams {
    private String slotId;
    private String appId;
    private String source;
    private String extraInfo;
    private Map extras;

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtras(Map extras) {
        this.extras = extras;
    }

    public Map getExtras() {
        return extras;
    }
}
