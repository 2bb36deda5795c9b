package com.bytedance.sdk.open.aweme.cWBZkSu108cWBZkSu44au108;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * System share: writes a request into a bundle through its target and starts the target's
 * activity. Returns false when the target cannot be started.
 */
public class Uc50Ryu101Uc50Ryu431u101 {

    /** A request sent through a system share. */
    public abstract static class NCJhUlu100NCJhUlu739u100
            extends com.bytedance.sdk.open.aweme.r352BHu102r352BHu556u102.r352BHu102r352BHu556u102.NCJhUlu100NCJhUlu739u100 {
        public NCJhUlu100NCJhUlu739u100() {
        }

        public NCJhUlu100NCJhUlu739u100(Bundle bundle) {
            super(bundle);
        }
    }

    public static boolean send(Context context, com.bytedance.sdk.open.aweme.cWBZkSu108cWBZkSu44au108.NCJhUlu100NCJhUlu739u100 target,
            NCJhUlu100NCJhUlu739u100 request) {
        if (context == null || target == null || request == null || !request.checkArgs()) {
            return false;
        }
        Bundle bundle = new Bundle();
        target.NCJhUlĀNCJhUlܹĀ(context, request, bundle);
        bundle.putString("_aweme_open_sdk_params_client_key", target.getClientKey());
        bundle.putString("_bytedance_params_type_caller_package", context.getPackageName());
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(target.getPackageName(), target.r352BHĂr352BHՖĂ()));
        intent.putExtras(bundle);
        target.Uc50RyāUc50Ryбā(context, intent);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
