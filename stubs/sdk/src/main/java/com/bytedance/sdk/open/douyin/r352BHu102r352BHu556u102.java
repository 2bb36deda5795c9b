package com.bytedance.sdk.open.douyin;

import android.os.Bundle;

/**
 * Share model: a request (type 3) carrying the media to publish and its response (type 4).
 */
public final class r352BHu102r352BHu556u102 {
    private r352BHu102r352BHu556u102() {
    }

    public static class NCJhUlu100NCJhUlu739u100
            extends com.bytedance.sdk.open.aweme.r352BHu102r352BHu556u102.r352BHu102r352BHu556u102.NCJhUlu100NCJhUlu739u100 {
        public java.util.ArrayList<String> mMediaPaths;
        public String mHashTag;
        public int mTargetSceneType;

        public NCJhUlu100NCJhUlu739u100() {
        }

        public NCJhUlu100NCJhUlu739u100(Bundle bundle) {
            super(bundle);
        }

        @Override
        public int getType() {
            return 3;
        }

        @Override
        public boolean checkArgs() {
            return mMediaPaths == null || !mMediaPaths.isEmpty();
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            if (bundle != null) {
                mMediaPaths = bundle.getStringArrayList("_aweme_open_sdk_params_media_paths");
                mHashTag = bundle.getString("_aweme_open_sdk_params_hashtag");
                mTargetSceneType = bundle.getInt("_aweme_open_sdk_params_target_scene");
            }
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putStringArrayList("_aweme_open_sdk_params_media_paths", mMediaPaths);
            bundle.putString("_aweme_open_sdk_params_hashtag", mHashTag);
            bundle.putInt("_aweme_open_sdk_params_target_scene", mTargetSceneType);
        }
    }

    public static class Uc50Ryu101Uc50Ryu431u101
            extends com.bytedance.sdk.open.aweme.r352BHu102r352BHu556u102.r352BHu102r352BHu556u102.Uc50Ryu101Uc50Ryu431u101 {
        public String state;
        public int subErrorCode;

        public Uc50Ryu101Uc50Ryu431u101() {
        }

        public Uc50Ryu101Uc50Ryu431u101(Bundle bundle) {
            super(bundle);
        }

        @Override
        public int getType() {
            return 4;
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            if (bundle != null) {
                state = bundle.getString("_aweme_open_sdk_params_state");
                subErrorCode = bundle.getInt("_aweme_open_sdk_params_sub_error_code");
            }
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("_aweme_open_sdk_params_state", state);
            bundle.putInt("_aweme_open_sdk_params_sub_error_code", subErrorCode);
        }
    }
}
