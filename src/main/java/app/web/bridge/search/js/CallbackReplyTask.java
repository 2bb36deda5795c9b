/*
 * Second step of script injection: evaluates the loader script built by InjectScriptTask, then
 * answers the page's named callback with a success JSON object.
 */
package app.web.bridge.search.js;

import org.json.JSONException;
import org.json.JSONObject;

public class CallbackReplyTask implements Runnable {

    public final InjectScriptTask task;

    public final String callbackId;

    public CallbackReplyTask(InjectScriptTask task, String callbackId) {
        this.task = task;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {

        task.webInterface.evaluateScript(callbackId);

        JSONObject callbackJson = new JSONObject();
        try {
            // The reply is {"errno":"1","errmsg":"success"}, and it is sent even when the loader
            // script was empty and evaluateScript skipped it.
            callbackJson.putOpt("errno", "1");
            callbackJson.putOpt("errmsg", "success");
            task.webInterface.sendCallbackJson(callbackJson, task.callbackName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
