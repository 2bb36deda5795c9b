package com.bytedance.sdk.open.aweme.common;

import android.os.Bundle;

/** Handler chain of the ability dispatch. */
public final class ApiHandlers {
    private ApiHandlers() {
    }

    public interface EventHandler {
        void onRequest(CommonModel.BaseRequest request);

        void onResponse(CommonModel.BaseResponse response);
    }

    public interface DataHandler {
        boolean handle(int type, Bundle bundle, EventHandler receiver);
    }
}
