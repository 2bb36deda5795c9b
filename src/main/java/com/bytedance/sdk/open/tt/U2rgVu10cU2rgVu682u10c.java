/*
 * Describes one target app. It returns the client key given at construction and a constant package
 * name. Its share activity name can be overridden. Before launch it adds intent flags, and it
 * fills outgoing bundles by having the request write itself.
 */
package com.bytedance.sdk.open.tt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.cWBZkSu108cWBZkSu44au108.Uc50Ryu101Uc50Ryu431u101;

public class U2rgVu10cU2rgVu682u10c implements com.bytedance.sdk.open.aweme.cWBZkSu108cWBZkSu44au108.NCJhUlu100NCJhUlu739u100 {
    /**
     * Set only through PS4QlMĆPS4QlMީĆ, and setting it to null brings back the default.
     */
    private String Uc50RyāUc50Ryбā = null;
    private final String NCJhUlĀNCJhUlܹĀ;

    public U2rgVu10cU2rgVu682u10c(String str) {
        this.NCJhUlĀNCJhUlܹĀ = str;
    }

    /**
     * Changes the caller's intent in place, so flags it already carries are kept and these two are
     * added.
     */
    @Override
    public void Uc50RyāUc50Ryбā(Context context, Intent intent) {
        // FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(67108864);
        // FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(268435456);
    }

    @Override
    public String getClientKey() {
        return this.NCJhUlĀNCJhUlܹĀ;
    }

    @Override
    public String getPackageName() {
        return "com.ss.android.ugc.aweme.lite";
    }

    @Override
    public String r352BHĂr352BHՖĂ() {
        // Falls back to the default share activity when none was set
        String str = this.Uc50RyāUc50Ryбā;
        return str != null ? str : "com.ss.android.ugc.aweme.share.SystemShareActivity";
    }

    /**
     * The request writes its fields into the caller's bundle, which is filled in place and not
     * returned.
     */
    @Override
    public void NCJhUlĀNCJhUlܹĀ(Context context,
            Uc50Ryu101Uc50Ryu431u101.NCJhUlu100NCJhUlu739u100 asyncTasks,
            Bundle bundle) {
        asyncTasks.toBundle(bundle);
    }

    /**
     * After a call with a class name, r352BHĂr352BHՖĂ returns that name. After a call with null,
     * it returns the default again.
     */
    public void PS4QlMĆPS4QlMީĆ(String str) {
        this.Uc50RyāUc50Ryбā = str;
    }
}
