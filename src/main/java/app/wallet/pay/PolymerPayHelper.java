/*
 * Builds a cashier purchase request as JSON and posts it through AuthTipsUtil, naming
 * PrepayResponse as the response type. The success callback is passed as given, and the error
 * action goes in wrapped as a ResultCallback. A failed check or a JSON error runs the error action
 * and returns before any request is sent.
 */
package app.wallet.pay;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdAction;
import app.reader.sdk.novel.callback.ResultCallback;
import app.novel.utils.ErrorCodes;
import app.novel.freeadauth.AuthTipsUtil;

/**
 * 发起收银台购买请求
 */
public final class PolymerPayHelper {

    public static final PolymerPayHelper INSTANCE = new PolymerPayHelper();

    public static void purchase(String productId, String desc, Float price, String orderId,
                                String callback, int act, String thirdJSON,
                                ResultCallback resultCallback,
                                AdAction errorCallback) {

        // Both productId and desc must be non-null and non-empty, or the purchase fails at once.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(desc)) {
            if (errorCallback != null) {
                errorCallback.execute();
            }
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("product_id", productId);
            jsonObject.put("desc", desc);
            jsonObject.put("price", price);
            jsonObject.put("json_format", 1);
            jsonObject.put("app_code", orderId);
            jsonObject.put("from", callback);
            jsonObject.put("goods_id", act);
            jsonObject.put("ext", thirdJSON);
            jsonObject.put("cashservice", "nuomipay");
        } catch (JSONException e) {
            e.printStackTrace();
            if (errorCallback != null) {
                errorCallback.execute();
            }
            return;
        }

        // Either callback may be null here: the wrapper checks its action, while resultCallback is
        // passed on unchanged.
        AuthTipsUtil.postAuthTips("polymercashierpurchase", ErrorCodes.ERROR_CODE_1515,
                jsonObject,
                PrepayResponse.class, resultCallback,
                new ErrorCallbackWrapper(errorCallback));
    }
}
