package com.bytedance.sdk.open.aweme.core;

import android.os.Bundle;

/** Base models of the core handler chain. */
public final class CommonModels {
    private CommonModels() {
    }

    public abstract static class BaseRequest
            extends com.bytedance.sdk.open.aweme.r352BHu102r352BHu556u102.r352BHu102r352BHu556u102.NCJhUlu100NCJhUlu739u100 {
        public BaseRequest() {
        }

        public BaseRequest(Bundle bundle) {
            super(bundle);
        }
    }

    public abstract static class BaseResponse
            extends com.bytedance.sdk.open.aweme.r352BHu102r352BHu556u102.r352BHu102r352BHu556u102.Uc50Ryu101Uc50Ryu431u101 {
        public BaseResponse() {
        }

        public BaseResponse(Bundle bundle) {
            super(bundle);
        }
    }
}
