/*
 * Routes an incoming bundle by type code: code 7 is parsed as a record request and code 8 as a
 * record response, and each is handed to the callback only when its own argument check passes. The
 * boolean result tells the caller whether the bundle was accepted; null inputs and other codes are
 * refused.
 */
package com.bytedance.sdk.open.tt;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.core.ApiHandlers.Callback;
import com.bytedance.sdk.open.aweme.core.ApiHandlers.Handler;
import com.bytedance.sdk.open.aweme.core.CommonModels.BaseResponse;
import com.bytedance.sdk.open.douyin.model.OpenRecord;

public class ReaderTtsHolder implements Handler {
    @Override
    public boolean handle(int i, Bundle bundle, Callback callback) {
        if (bundle == null || callback == null) {
            return false;
        }
        if (i == 7) {
            OpenRecord.Request request = new OpenRecord.Request(bundle);
            if (request.checkArgs()) {
                callback.onRequest(request);
            } else {
                // Nulling the request lets the shared return expression report false when the
                // check fails.
                request = null;
            }
            return request != null;
        } else if (i != 8) {
            return false;
        } else {
            BaseResponse response = new OpenRecord.Response(bundle);
            if (response.checkArgs()) {
                callback.onResponse(response);
            } else {
                response = null;
            }
            return response != null;
        }
    }
}
