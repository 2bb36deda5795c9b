package com.bytedance.sdk.open.aweme;

import android.os.Bundle;

/** Mini-app ("micro app") models. */
public final class PS4QlMu106PS4QlMu7a9u106 {
    private PS4QlMu106PS4QlMu7a9u106() {
    }

    public static final class NCJhUlu100NCJhUlu739u100 {
        private NCJhUlu100NCJhUlu739u100() {
        }

        /** Request to open a Douyin mini-app by id (type 11). */
        public static class NCJhUlu100NCJhUlu739u100_2
                extends com.bytedance.sdk.open.aweme.r352BHu102r352BHu556u102.r352BHu102r352BHu556u102.NCJhUlu100NCJhUlu739u100 {
            public String appId;
            public String path;

            public NCJhUlu100NCJhUlu739u100_2() {
            }

            public NCJhUlu100NCJhUlu739u100_2(Bundle bundle) {
                super(bundle);
            }

            @Override
            public int getType() {
                return 11;
            }

            @Override
            public boolean checkArgs() {
                return appId != null && !appId.isEmpty();
            }

            @Override
            public void fromBundle(Bundle bundle) {
                super.fromBundle(bundle);
                if (bundle != null) {
                    appId = bundle.getString("_aweme_open_sdk_params_micro_app_id");
                    path = bundle.getString("_aweme_open_sdk_params_micro_app_path");
                }
            }

            @Override
            public void toBundle(Bundle bundle) {
                super.toBundle(bundle);
                bundle.putString("_aweme_open_sdk_params_micro_app_id", appId);
                bundle.putString("_aweme_open_sdk_params_micro_app_path", path);
            }
        }
    }
}
