/*
 * Sends an action to the open web page once the page has set
 * NovelCoreJsInterface.sPendingCallback. It registers the action with the bridge to get an id,
 * wraps it in a JSON result and calls the page's callback in the bridge's WebView. If no callback
 * name appears in time, the snapshot's loader gets an error instead.
 */
package app.novel.piracy;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.detail.js.NovelCoreJsInterface;
import app.reader.data.ReaderSnapshot;

public class ActionResultTask implements Runnable {

    public final PiratedNovelBridge manager;
    public final ReaderSnapshot callback;
    public final String actionName;
    public final String url;
    public final String requestId;

    public ActionResultTask(PiratedNovelBridge manager, ReaderSnapshot callback, String actionName, String url, String requestId) {
        this.manager = manager;
        this.callback = callback;
        this.actionName = actionName;
        this.url = url;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        // Busy-wait up to 5 seconds for the page to register its callback name
        long startTime = System.currentTimeMillis();
        long endtTime = startTime;
        while (TextUtils.isEmpty(NovelCoreJsInterface.sPendingCallback) && endtTime - startTime < 5000) {
            endtTime = System.currentTimeMillis();
        }
        try {
            // Checked again because the loop also ends on timeout. With no callback name there is
            // nothing to call, so no pending action is registered and the error goes to the loader
            // if a callback object was given.
            if (TextUtils.isEmpty(NovelCoreJsInterface.sPendingCallback)) {
                if (callback != null) {
                    callback.loader.onError(0, "fe return error");
                }
                return;
            }
            JSONObject payload = new JSONObject();

            // The id returned by the bridge is what the page gets back to match this action.
            payload.put("id", manager.addPendingAction(actionName, url, requestId));
            payload.put("actionName", actionName);

            JSONObject data = new JSONObject();
            data.put("url", url);
            payload.put("data", data);

            JSONObject result = new JSONObject();
            result.put("status", 0);
            result.put("message", "调起成功");
            result.put("data", payload);

            // The JSONObject's toString gives the argument, so a callback named cb yields
            // cb({"status":0,...,"data":{"id":...,"actionName":...,"data":{"url":...}}}).
            String javascript = NovelCoreJsInterface.sPendingCallback + "(" + result + ")";
            // With no sender or no WebView, the action stays registered but no script runs.
            if (manager.getSender() != null && manager.getSender().getWrappedWebView() != null) {
                manager.getSender().getWrappedWebView().evaluateJavascript(javascript, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
