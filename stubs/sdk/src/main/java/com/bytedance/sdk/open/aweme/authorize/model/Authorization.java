package com.bytedance.sdk.open.aweme.authorize.model;

import android.os.Bundle;

/** Authorization model: request (type 1) with scopes and its response (type 2) with the code. */
public final class Authorization {
    private Authorization() {
    }

    public static class Request
            extends com.bytedance.sdk.open.aweme.r352BHu102r352BHu556u102.r352BHu102r352BHu556u102.NCJhUlu100NCJhUlu739u100 {
        public String scope;
        public String optionalScope0;
        public String optionalScope1;
        public String redirectUri;

        public Request() {
        }

        public Request(Bundle bundle) {
            super(bundle);
        }

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public boolean checkArgs() {
            return scope != null && !scope.isEmpty();
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            if (bundle != null) {
                scope = bundle.getString("_bytedance_params_authcode_scope");
                optionalScope0 = bundle.getString("_bytedance_params_authcode_optional_scope0");
                optionalScope1 = bundle.getString("_bytedance_params_authcode_optional_scope1");
                redirectUri = bundle.getString("_bytedance_params_authcode_redirect_uri");
            }
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("_bytedance_params_authcode_scope", scope);
            bundle.putString("_bytedance_params_authcode_optional_scope0", optionalScope0);
            bundle.putString("_bytedance_params_authcode_optional_scope1", optionalScope1);
            bundle.putString("_bytedance_params_authcode_redirect_uri", redirectUri);
        }
    }

    public static class Response
            extends com.bytedance.sdk.open.aweme.r352BHu102r352BHu556u102.r352BHu102r352BHu556u102.Uc50Ryu101Uc50Ryu431u101 {
        public String authCode;
        public String state;
        public String grantedPermissions;

        public Response() {
        }

        public Response(Bundle bundle) {
            super(bundle);
        }

        @Override
        public int getType() {
            return 2;
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            if (bundle != null) {
                authCode = bundle.getString("_bytedance_params_authcode");
                state = bundle.getString("_bytedance_params_state");
                grantedPermissions = bundle.getString("_bytedance_params_granted_permission");
            }
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("_bytedance_params_authcode", authCode);
            bundle.putString("_bytedance_params_state", state);
            bundle.putString("_bytedance_params_granted_permission", grantedPermissions);
        }
    }
}
