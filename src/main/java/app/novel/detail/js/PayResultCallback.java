package app.novel.detail.js;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a purchase's result to the page's callback: {"status": code, "orderId": id}.
 */
public class PayResultCallback {
    public final NovelCoreJsInterface jsInterface;
    public final String callback;

    public PayResultCallback(NovelCoreJsInterface jsInterface, String callback) {
        this.jsInterface = jsInterface;
        this.callback = callback;
    }

    public void onResult(int status, String orderId) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", status);
            result.put("orderId", orderId);
        } catch (JSONException e) {
            return;
        }
        jsInterface.sendCallbackJson(result, callback);
    }
}
