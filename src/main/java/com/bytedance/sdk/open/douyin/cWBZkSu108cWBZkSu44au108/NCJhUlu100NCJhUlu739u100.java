/*
 * Declares the checks and calls that a handler for the target app offers. Three named queries
 * report whether the app is installed and whether it supports authorization or sharing. The other
 * methods take an authorization request, an open-record request, an intent with a callback, a
 * callback alone, or int arguments. Every method returns a boolean.
 */
package com.bytedance.sdk.open.douyin.cWBZkSu108cWBZkSu44au108;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.cWBZkSu108cWBZkSu44au108.Uc50Ryu101Uc50Ryu431u101;
import com.bytedance.sdk.open.douyin.model.OpenRecord;
import com.bytedance.sdk.open.douyin.r352BHu102r352BHu556u102;

public interface NCJhUlu100NCJhUlu739u100 {
    boolean I1vFiĖI1vFiӛĖ(Authorization.Request request);

    boolean JLBjXĉJLBjXիĉ();

    boolean KFAizďKFAizಃď();

    boolean NCJhUlĀNCJhUlܹĀ(com.bytedance.sdk.open.aweme.PS4QlMu106PS4QlMu7a9u106.NCJhUlu100NCJhUlu739u100.NCJhUlu100NCJhUlu739u100_2 dainput);

    boolean PS4QlMĆPS4QlMީĆ(Uc50Ryu101Uc50Ryu431u101.NCJhUlu100NCJhUlu739u100 asyncTasks);

    boolean PcgqOėPcgqOབė(OpenRecord.Request request);

    boolean U2rgVČU2rgVڂČ(int i, int j);

    boolean Uc50RyāUc50Ryбā();

    boolean XNQzoĕXNQzo୭ĕ();

    boolean cWBZkSĈcWBZkSъĈ(int i);

    boolean fWxdXčfWxdXݩč();

    boolean fwhEGĒfwhEGࠇĒ();

    /**
     * The callback here has the same type that PS4QlMu106PS4QlMu7a9u106.NCJhUlĀNCJhUlܹĀ fills with
     * parsed bundle inputs.
     */
    boolean gUfEĐgUfEͨĐ(Intent intent,
            com.bytedance.sdk.open.aweme.r352BHu102r352BHu556u102.Uc50Ryu101Uc50Ryu431u101.NCJhUlu100NCJhUlu739u100 asyncTasks);

    boolean isAppInstalled();

    boolean isAppSupportAuthorization();

    boolean isAppSupportShare();

    boolean r352BHĂr352BHՖĂ(r352BHu102r352BHu556u102.NCJhUlu100NCJhUlu739u100 asyncTasks);
}
