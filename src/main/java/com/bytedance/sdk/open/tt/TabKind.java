/*
 * Answers whether the installed target app, identified by a fixed package name, supports a given
 * feature. Each support check first requires the app to be installed and then asks the base helper
 * whether a particular remote activity supports a given API level; the auth paths also require
 * validateSign to pass. isApiSupported dispatches by category to the same activity and level
 * checks used by the dedicated methods.
 */
package com.bytedance.sdk.open.tt;

import android.content.Context;

import com.bytedance.sdk.open.aweme.ability.CommonAbilityApi;
import com.bytedance.sdk.open.aweme.base.BaseCheckHelperImpl;
import com.bytedance.sdk.open.aweme.component.ComponentNames;

public class TabKind extends BaseCheckHelperImpl {
    public TabKind(Context context) {
        super(context);
    }

    public boolean isRecordSupported() {
        // Record support is checked on the auth entry activity at level 8, not on the record
        // activity that isShareRecordSupported uses.
        return isAppInstalled() && isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), 8);
    }

    @Override
    protected int getAuthRequestApi() {
        return 1;
    }

    /**
     * Level 6 is passed by isSignedAuthSupported and is kept apart from the level 1 returned by
     * getAuthRequestApi.
     */
    public int getSignedAuthApi() {
        return 6;
    }

    public boolean isShareRecordSupported() {
        return isAppInstalled() && isAppSupportAPI(getPackageName(), REMOTE_SHARE_RECORD_ACTIVITY, 1);
    }

    public boolean isSignedAuthSupported() {
        return isAppInstalled() && isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), getSignedAuthApi()) && validateSign();
    }

    public boolean isCommonAbilitySupported(int i) {
        // The caller's ability code is first mapped to an API level by CommonAbilityApi.
        return isAppInstalled() && isAppSupportAPI(getPackageName(), REMOTE_COMMON_ABILITY_ACTIVITY, CommonAbilityApi.getApiCode(i));
    }

    @Override
    public String buildComponentClassName(String str, String str2) {
        return ComponentNames.getComponentClassName(str, str2);
    }

    public boolean isShareSupported() {
        return isAppInstalled() && isAppSupportAPI(getPackageName(), REMOTE_SHARE_ACTIVITY, 3);
    }

    @Override
    public String getPackageName() {
        return "com.ss.android.ugc.aweme";
    }

    @Override
    public String getSignature() {
        return "aea615ab910015038f73c47e45d21466";
    }

    @Override
    public boolean isShareSupportFileProvider() {
        return isAppInstalled() && isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), 7);
    }

    public boolean isApiSupported(int i, int i2) {
        switch (i) {
            case 1:
                return isAppInstalled() && isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), i2) && validateSign();
            // For example, type 10007 becomes level 7 on the auth entry activity, the same check
            // isShareSupportFileProvider makes, while another type such as 3 goes to the share
            // activity unchanged.
            case 2:
                // these share types are served by the auth entry activity with the offset removed
                return (i2 == 10003 || i2 == 10007 || i2 == 10008) ? isAppInstalled() && isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), i2 - 10000) : isAppInstalled() && isAppSupportAPI(getPackageName(), REMOTE_SHARE_ACTIVITY, i2);
            case 3:
                return isAppInstalled() && isAppSupportAPI(getPackageName(), REMOTE_SHARE_CONTACTS_ACTIVITY, i2);
            case 4:
                return isAppInstalled() && isAppSupportAPI(getPackageName(), REMOTE_SHARE_RECORD_ACTIVITY, i2);
            case 5:
                return isAppInstalled() && isAppSupportAPI(getPackageName(), REMOTE_COMMON_ABILITY_ACTIVITY, i2);
            // Unknown categories are reported as unsupported without querying the app.
            default:
                return false;
        }
    }
}
