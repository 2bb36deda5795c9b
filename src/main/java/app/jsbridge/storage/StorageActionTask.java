/*
 * Runnable that parses a JSON storage request from a page, applies a get, set or delete to the
 * holder's key-value storage, and reports a success object to a named JavaScript callback through
 * the holder's WebView. Nothing happens when the WebView is absent.
 */
package app.jsbridge.storage;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class StorageActionTask implements Runnable {
    public final AdCardHolder host;
    public final String jsonRequest;
    public final String callbackName;

    public StorageActionTask(AdCardHolder host, String jsonRequest, String callbackName) {
        this.host = host;
        this.jsonRequest = jsonRequest;
        this.callbackName = callbackName;
    }

    @Override
    public void run() {
        if (AdCardHolder.getWebView(host) != null) {
            try {
                JSONObject jo = new JSONObject(jsonRequest);
                String action = jo.optString("action");
                String key = jo.optString("key");
                // optString returns an empty string for absent fields, so a request missing action
                // or key is dropped without any callback.
                if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(key)) {
                    String data = jo.optString("data");
                    // Stays empty for set, delete and unrecognised actions, so the callback still
                    // receives errno "1" with empty data.
                    String result = "";
                    if (action.equalsIgnoreCase("get")) {
                        result = AdCardHolder.getStorage(host).getString(key, "");
                    } else if (action.equalsIgnoreCase("set")) {
                        AdCardHolder.getStorage(host).putString(key, data);
                    } else if (action.equalsIgnoreCase("delete")) {
                        AdCardHolder.getStorage(host).remove(key);
                    }

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putOpt("errno", "1");
                    jsonObject.putOpt("errmsg", "success");
                    jsonObject.putOpt("data", result);
                    String jsonResult = jsonObject.toString();
                    if (AdCardHolder.debugEnabled) {
                        Log.i("UtilsJS", "webStorage action:" + action + " key:" + key + " result:" + result.length());
                    }

                    // Reports the outcome to the page's callback
                    String jump = "javascript:" + callbackName + "(" + jsonResult + ");";
                    AdCardHolder.getWebView(host).loadUrl(jump);
                }
            } catch (JSONException e) {
                // Malformed request JSON is only printed, and the page's callback is never
                // invoked.
                e.printStackTrace();
            }
        }
    }
}
