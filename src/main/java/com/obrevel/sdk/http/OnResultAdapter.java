package com.obrevel.sdk.http;

import org.json.JSONObject;

/** OnResult with empty bodies, so callers override only what they need. */
public abstract class OnResultAdapter implements OnResult {
    @Override
    public void onPrepare() {
    }

    @Override
    public void onSuccess(JSONObject result) {
    }

    @Override
    public void onSuccessObject(Object object) {
    }

    @Override
    public void onFail(String msg) {
    }

    @Override
    public void onFinally() {
    }
}
