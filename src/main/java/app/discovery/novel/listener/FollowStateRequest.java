/*
 * Builds a follow-state result from a string flag and sends it through EventTracker to the stored
 * AdSource and AdResponse.
 */
package app.discovery.novel.listener;

import android.text.TextUtils;

import org.json.JSONObject;

import app.novel.ad.view.tracking.event.EventTracker;
import app.ads.adapter.AdSource;
import app.ads.adapter.model.AdResponse;
import app.scheme.dispatch.util.AsyncTasks;

public class FollowStateRequest {
    public final String followFlag;
    public final AdSource dispatcher;
    public final AdResponse requestInfo;

    public FollowStateRequest(NovelJsBridge novelJsBridge, String str, AdSource adSource, AdResponse adResponse) {
        this.followFlag = str;
        this.dispatcher = adSource;
        this.requestInfo = adResponse;
    }

    public void send() {
        JSONObject sendObj = new JSONObject();
        JSONObject ret = null;
        try {
            // "1" maps to follow 1 and "0" to follow 0; any other value, including null, leaves
            // the object empty and still sends it.
            if (TextUtils.equals(this.followFlag, "1")) {
                sendObj.put("follow", 1);
            } else if (TextUtils.equals(this.followFlag, "0")) {
                sendObj.put("follow", 0);
            }
            ret = AsyncTasks.createResult(sendObj, 0);
        } catch (Exception e) {
            // On failure ret stays null, and that null result is still sent below.
            AdLog.logStackTrace(NovelJsBridge.TAG);
        }
        EventTracker.sendEvent(this.dispatcher, this.requestInfo, ret);
    }


}
