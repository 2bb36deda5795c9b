/*
 * Routes an incoming Bundle by its numeric type: 9 is parsed as a DataRequest and passed to
 * onRequest, and 10 is parsed as a StateRequest and passed to onResponse. It returns true only
 * when the parsed object passes checkArgs and the receiver has been called. A null bundle or
 * receiver, or any other type, returns false.
 */
package com.bytedance.sdk.open.aweme.ability;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.ApiHandlers;

public class AbilityRequestHandler implements ApiHandlers.DataHandler {

    @Override
    public boolean handle(int type, Bundle bundle, ApiHandlers.EventHandler receiver) {
        if (bundle == null || receiver == null) {
            return false;
        }
        // 9 and 10 are the values returned by DataRequest.getType and StateRequest.getType.
        if (type == 9) {
AbilityRequests.DataRequest request = new AbilityRequests.DataRequest(bundle);
            if (request.checkArgs()) {
                receiver.onRequest(request);
                return true;
            }
            return false;
        }
        if (type == 10) {
            AbilityRequests.StateRequest request = new AbilityRequests.StateRequest(bundle);
            if (request.checkArgs()) {
                receiver.onResponse(request);
                return true;
            }
            return false;
        }
        return false;
    }
}
