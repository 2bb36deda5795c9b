package com.obrevel.sdk.http;

import org.json.JSONObject;

/**
 * Result callback of the Obrevel SDK calls. Lists arrive as JSON text through onSuccessObject,
 * plain answers through onSuccess, errors as a message through onFail.
 */
public interface OnResult {
    void onPrepare();

    void onSuccess(JSONObject result);

    void onSuccessObject(Object object);

    void onFail(String msg);

    /** After success or failure. */
    void onFinally();
}
