package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.core.ApiHandlers;
import com.bytedance.sdk.open.aweme.core.CommonModels;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.model.OpenRecord;
import com.bytedance.sdk.open.tt.TabKind;

/**
 * Douyin open API for one activity. Support checks go through TabKind (installed app, remote
 * activity SDK level, signature); requests start the remote activity with the request's bundle;
 * results come back as intents that handle-intent turns into requests/responses for the handler.
 */
class DouYinOpenApiImpl implements DouYinOpenApi {
    private static final String AWEME = "com.ss.android.ugc.aweme";

    private final Activity activity;
    private final String clientKey;
    private final TabKind check;

    DouYinOpenApiImpl(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
        this.check = new TabKind(activity);
    }

    private boolean send(com.bytedance.sdk.open.aweme.r352BHu102r352BHu556u102.r352BHu102r352BHu556u102.NCJhUlu100NCJhUlu739u100 req,
            String remoteActivity) {
        if (req == null || !req.checkArgs()) {
            return false;
        }
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        bundle.putString("_aweme_open_sdk_params_client_key", clientKey);
        bundle.putString("_bytedance_params_type_caller_package", activity.getPackageName());
        if (req.callerLocalEntry == null) {
            bundle.putString("_bytedance_params_from_entry", activity.getPackageName() + ".douyinapi.DouYinEntryActivity");
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AWEME, AWEME + "." + remoteActivity));
        intent.putExtras(bundle);
        try {
            activity.startActivityForResult(intent, 100);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** authorize */
    @Override
    public boolean I1vFiĖI1vFiӛĖ(Authorization.Request request) {
        return isAppSupportAuthorization() && send(request, check.getRemoteAuthEntryActivity());
    }

    /** share-to-contacts supported */
    @Override
    public boolean JLBjXĉJLBjXիĉ() {
        return check.isApiSupported(3, 1);
    }

    /** signed authorization supported */
    @Override
    public boolean KFAizďKFAizಃď() {
        return check.isSignedAuthSupported();
    }

    /** open a mini-app */
    @Override
    public boolean NCJhUlĀNCJhUlܹĀ(com.bytedance.sdk.open.aweme.PS4QlMu106PS4QlMu7a9u106.NCJhUlu100NCJhUlu739u100.NCJhUlu100NCJhUlu739u100_2 request) {
        return check.isCommonAbilitySupported(3) && send(request, "openability.CommonAbilityActivity");
    }

    /** system share */
    @Override
    public boolean PS4QlMĆPS4QlMީĆ(com.bytedance.sdk.open.aweme.cWBZkSu108cWBZkSu44au108.Uc50Ryu101Uc50Ryu431u101.NCJhUlu100NCJhUlu739u100 request) {
        return isAppSupportShare() && send(request, "share.SystemShareActivity");
    }

    /** open record (shoot and publish) */
    @Override
    public boolean PcgqOėPcgqOབė(OpenRecord.Request request) {
        return fWxdXčfWxdXݩč() && send(request, "openrecord.OpenRecordActivity");
    }

    @Override
    public boolean U2rgVČU2rgVڂČ(int group, int api) {
        return check.isApiSupported(group, api);
    }

    /** share record supported */
    @Override
    public boolean Uc50RyāUc50Ryбā() {
        return check.isShareRecordSupported();
    }

    /** file-provider share supported */
    @Override
    public boolean XNQzoĕXNQzo୭ĕ() {
        return check.isShareSupportFileProvider();
    }

    @Override
    public boolean cWBZkSĈcWBZkSъĈ(int ability) {
        return check.isCommonAbilitySupported(ability);
    }

    /** open record supported */
    @Override
    public boolean fWxdXčfWxdXݩč() {
        return check.isRecordSupported();
    }

    /** mini-app supported */
    @Override
    public boolean fwhEGĒfwhEGࠇĒ() {
        return check.isCommonAbilitySupported(3);
    }

    /** handle-intent: rebuilds the request/response in the intent and hands it to the handler. */
    @Override
    public boolean gUfEĐgUfEͨĐ(Intent intent,
            com.bytedance.sdk.open.aweme.r352BHu102r352BHu556u102.Uc50Ryu101Uc50Ryu431u101.NCJhUlu100NCJhUlu739u100 handler) {
        if (handler == null) {
            return false;
        }
        Bundle bundle = intent == null ? null : intent.getExtras();
        if (bundle == null || !bundle.containsKey("_bytedance_params_type")) {
            handler.Uc50RyāUc50Ryбā(intent);
            return false;
        }
        int type = bundle.getInt("_bytedance_params_type");
        switch (type) {
            case 1: {
                Authorization.Request r = new Authorization.Request(bundle);
                if (!r.checkArgs()) return false;
                handler.r352BHĂr352BHՖĂ(r);
                return true;
            }
            case 2: {
                Authorization.Response r = new Authorization.Response(bundle);
                handler.NCJhUlĀNCJhUlܹĀ(r);
                return true;
            }
            case 3: {
                r352BHu102r352BHu556u102.NCJhUlu100NCJhUlu739u100 r = new r352BHu102r352BHu556u102.NCJhUlu100NCJhUlu739u100(bundle);
                if (!r.checkArgs()) return false;
                handler.r352BHĂr352BHՖĂ(r);
                return true;
            }
            case 4: {
                handler.NCJhUlĀNCJhUlܹĀ(new r352BHu102r352BHu556u102.Uc50Ryu101Uc50Ryu431u101(bundle));
                return true;
            }
            case 5:
            case 6:
                return new com.bytedance.sdk.open.tt.PS4QlMu106PS4QlMu7a9u106().NCJhUlĀNCJhUlܹĀ(type, bundle, handler);
            case 7:
            case 8:
                return new com.bytedance.sdk.open.tt.ReaderTtsHolder().handle(type, bundle, new ApiHandlers.Callback() {
                    @Override
                    public void onRequest(com.bytedance.sdk.open.aweme.r352BHu102r352BHu556u102.r352BHu102r352BHu556u102.NCJhUlu100NCJhUlu739u100 request) {
                        handler.r352BHĂr352BHՖĂ(request);
                    }

                    @Override
                    public void onResponse(CommonModels.BaseResponse response) {
                        handler.NCJhUlĀNCJhUlܹĀ(response);
                    }
                });
            default:
                handler.Uc50RyāUc50Ryбā(intent);
                return false;
        }
    }

    @Override
    public boolean isAppInstalled() {
        return check.isAppInstalled();
    }

    @Override
    public boolean isAppSupportAuthorization() {
        return check.isAuthSupported();
    }

    @Override
    public boolean isAppSupportShare() {
        return check.isShareSupported();
    }

    /** share */
    @Override
    public boolean r352BHĂr352BHՖĂ(r352BHu102r352BHu556u102.NCJhUlu100NCJhUlu739u100 request) {
        return isAppSupportShare() && send(request, "share.SystemShareActivity");
    }
}
