package sdk.novel.core.ad.video.vv.endframe.impl;

import sdk.novel.core.ad.video.vv.endframe.listener.AsyncTasks;

/**
 * The ad an end frame belongs to, and the last action taken on it.
 */
public class AdRequestParams extends AsyncTasks {

    public String adId;
    public String action;

    public void setAction(String value) {
        this.action = value;
    }
}
