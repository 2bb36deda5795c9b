/*
 * Fetches a JSON payload from PiratedNovelBridge, either the fixed filter-text response in save
 * mode or a URL request built from the stored parameters, and delivers it back. When a callback
 * name is set, the payload is wrapped in a status/message/data envelope and turned into a
 * JavaScript call string. If the bridge has an ad source, that string goes to the message
 * dispatcher. Otherwise the raw payload is sent through EventTracker, but only in save mode or
 * when the URL shares the response's host.
 */
package app.discovery.novel.listener;

import android.text.TextUtils;

import org.json.JSONObject;

import app.novel.piracy.PiratedNovelBridge;
import app.novel.ad.view.tracking.event.EventTracker;
import app.ads.adapter.model.AdResponse;
import app.scheme.dispatch.util.AsyncTasks;

public class CallbackInvokeTask implements Runnable {
    public final NovelJsBridge bridge;
    public final boolean isSaveMode;
    public final String url;
    public final String userId;
    public final int model;
    public final String valueParams;
    public final String valueSuccess;
    public final String callbackName;
    public final NovelMessageDispatcher messageDispatcher;
    public final AdResponse requestInfo;

    /**
     * Parameters are stored in order; str3 and str4 feed requestUrl as the value parameters.
     */
    public CallbackInvokeTask(NovelJsBridge novelJsBridge, boolean z, String str, String str2, int i, String str3, String str4, String str5, NovelMessageDispatcher novelMessageDispatcher, AdResponse adResponse) {
        this.bridge = novelJsBridge;
        this.isSaveMode = z;
        this.url = str;
        this.userId = str2;
        this.model = i;
        this.valueParams = str3;
        this.valueSuccess = str4;
        this.callbackName = str5;
        this.messageDispatcher = novelMessageDispatcher;
        this.requestInfo = adResponse;
    }

    @Override
    public void run() {
        try {
            JSONObject json;
            if (this.isSaveMode) {
                PiratedNovelBridge.getInstance();
                json = PiratedNovelBridge.getFilterTextResponse();
            } else {
                json = PiratedNovelBridge.getInstance().requestUrl(this.url, this.userId, this.model, this.valueParams, this.valueSuccess);
            }

            // A null payload or an empty callback name ends the run with nothing delivered,
            // whichever branch produced the payload.
            if (json == null || TextUtils.isEmpty(this.callbackName)) {
                return;
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("status", 0);
            jSONObject.put("message", "\u8c03\u8d77\u6210\u529f");
            jSONObject.put("data", json);
            // JavaScript call of the form callbackName({...})
            String str = this.callbackName + "(" + jSONObject.toString() + ")";
            // Once an ad source exists, the call string is the only delivery, and the return skips
            // the EventTracker path below.
            if (PiratedNovelBridge.getInstance().getAdSource() != null) {
                this.messageDispatcher.dispatch(str);
                return;
            }
            // The host check is skipped in save mode; when the request has no response, null is
            // the URI compared against url.
            if (this.isSaveMode || !NovelJsBridge.isDifferentHostOf(this.bridge, this.requestInfo.response != null ? this.requestInfo.response.uri : null, this.url)) {
                EventTracker.sendEvent(this.messageDispatcher.adSource, this.messageDispatcher.config, AsyncTasks.createResult(json, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            // On OutOfMemoryError a collection is requested and the error is swallowed rather than
            // rethrown.
            System.gc();
            e2.printStackTrace();
        }
    }


}
