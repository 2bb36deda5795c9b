package com.bytedance.sdk.open.aweme.core;

import android.os.Bundle;

/** Handler chain of the core dispatch: a Handler turns a typed bundle into a model for a Callback. */
public final class ApiHandlers {
    private ApiHandlers() {
    }

    public interface Callback {
        void onRequest(com.bytedance.sdk.open.aweme.r352BHu102r352BHu556u102.r352BHu102r352BHu556u102.NCJhUlu100NCJhUlu739u100 request);

        void onResponse(CommonModels.BaseResponse response);
    }

    public interface Handler {
        boolean handle(int type, Bundle bundle, Callback callback);
    }
}
