/*
 * Thin static layer over ShareHelper covering link, text and image sharing, platform install
 * checks, authorization, platform info, OAuth removal, activity result and instance-state hooks,
 * and release. Callers pick a platform with an int type code, and ShareHelper does all of the
 * work.
 */
package com.hz.wzsdk.core.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Static entry point for sharing. Every method passes its arguments on to ShareHelper and keeps no
 * state, so behaviour and null handling come from ShareHelper.
 */
public class ShareFacade {

    /**
     * The argument order differs from the helper's: the link and icon go ahead of the title and
     * description in the shareWebUrlByType call, so a swapped pair here would put a title where a
     * URL is expected.
     */
    public static void shareLink(Activity activity, int type, String shareTitle, String shareDesc, String shareLink, String iconSource, HZShareListener listener) {
        ShareHelper.shareWebUrlByType(activity, type, shareLink, iconSource, shareTitle, shareDesc, listener);
    }

    public static void shareText(Activity activity, String shareTitle, String shareDesc, String shareLink, String iconSource, HZShareListener listener) {
        ShareHelper.shareWithBoard(activity, shareTitle, shareDesc, shareLink, iconSource, listener);
    }

    public static void shareImage(Activity activity, int type, String iconSource, HZShareListener listener) {
        // iconSource fills both the third and fourth arguments of ShareHelper.shareImageByType,
        // the same two slots that shareImageByType below fills with shareTitle and shareDesc.
        ShareHelper.shareImageByType(activity, type, iconSource, iconSource, listener);
    }

    public static void shareImageByType(Activity activity, int type, String shareTitle, String shareDesc, HZShareListener listener) {
        ShareHelper.shareImageByType(activity, type, shareTitle, shareDesc, listener);
    }

    /**
     * Passes the creation bundle to ShareHelper.onSaveInstanceState2.
     */
    public static void initActivity(Activity activity, Bundle savedInstanceState) {
        ShareHelper.onSaveInstanceState2(activity, savedInstanceState);
    }

    public static boolean checkInstalled(Activity activity, int platformType) {
        return ShareHelper.isInstalled(activity, platformType);
    }

    /**
     * Routes to ShareHelper.authorize, with position passed as that call's second argument.
     */
    public static void share(Activity activity, int position, ShareResultCallback shareResultCallback) {
        ShareHelper.authorize(activity, position, shareResultCallback);
    }

    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ShareHelper.onActivityResult2(activity, requestCode, resultCode, data);
    }

    /**
     * Forwards to ShareHelper.getPlatformInfo2, so the callback receives whatever that call
     * reports for platformType.
     */
    public static void setListener(Activity activity, int platformType, ShareResultCallback shareResultCallback) {
        ShareHelper.getPlatformInfo2(activity, platformType, shareResultCallback);
    }

    public static void deleteOauth(Activity activity, int platformType, ShareResultCallback shareResultCallback) {
        ShareHelper.deleteOauth2(activity, platformType, shareResultCallback);
    }

    /**
     * checkInstalled, isInstalled and isChannelInstalled all make the same ShareHelper.isInstalled
     * call, so they give the same answer for the same arguments.
     */
    public static boolean isInstalled(Activity activity, int platformType) {
        return ShareHelper.isInstalled(activity, platformType);
    }

    public static void release(Activity activity) {
        ShareHelper.release2(activity);
    }


    /** Whether the share platform (share_media_type code) is installed. */
    public static boolean isChannelInstalled(Activity activity, int platformType) {
        return ShareHelper.isInstalled(activity, platformType);
    }
}
