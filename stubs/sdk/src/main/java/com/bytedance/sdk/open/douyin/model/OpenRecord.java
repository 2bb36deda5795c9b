package com.bytedance.sdk.open.douyin.model;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.base.MicroAppInfo;
import com.bytedance.sdk.open.aweme.core.CommonModels;

/** Open-record (shoot and publish) model: request type 7, response type 8; 20000 = published. */
public final class OpenRecord {
    private OpenRecord() {
    }

    public static class Request extends CommonModels.BaseRequest {
        public MicroAppInfo mMicroAppInfo;
        public String mHashTag;

        public Request() {
        }

        public Request(Bundle bundle) {
            super(bundle);
        }

        @Override
        public int getType() {
            return 7;
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            if (bundle != null) {
                mMicroAppInfo = MicroAppInfo.unserialize(bundle);
                mHashTag = bundle.getString("_aweme_open_sdk_params_hashtag");
            }
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            if (mMicroAppInfo != null) {
                mMicroAppInfo.serialize(bundle);
            }
            bundle.putString("_aweme_open_sdk_params_hashtag", mHashTag);
        }
    }

    public static class Response extends CommonModels.BaseResponse {
        public String state;

        public Response() {
        }

        public Response(Bundle bundle) {
            super(bundle);
        }

        @Override
        public int getType() {
            return 8;
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            if (bundle != null) {
                state = bundle.getString("_aweme_open_sdk_params_state");
            }
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("_aweme_open_sdk_params_state", state);
        }
    }
}
