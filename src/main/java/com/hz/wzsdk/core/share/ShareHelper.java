/*
 * Wraps the UMShareAPI share library for an Activity: authorizing, checking and revoking the
 * WEIXIN account, fetching its user info, sharing text, images or web links to one of four
 * platforms, showing a share board, and copying a link to the clipboard. Integer platform codes
 * read from ContentConfig.mBaseFinalBean are turned into SHARE_MEDIA values by toShareMedia, and
 * the account methods accept only the code that maps to WEIXIN. Each library callback is logged
 * and passed on to an HZShareListener or a ShareResultCallback; the account methods tag their
 * results with action number 0, 1 or 2. The host Activity must route its saved state, activity
 * results and teardown through the three lifecycle methods.
 */
package com.hz.wzsdk.core.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.display.DrawableUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.Map;

/**
 * 分享
 */
public class ShareHelper
{
    //----------------------------------------------复制链接----------------------------------------------//

    static void copyLink(Activity activity, String title, String url, HZShareListener shareListener)
    {
        // Everything runs inside one try block, so a failure such as a null activity or a missing
        // clipboard service reaches the listener's onError instead of propagating to the caller.
        try
        {
            if (shareListener != null)
            {
                shareListener.onStart();
            }

            // The clip text is the title, one space, then the url; for example, title "Join" and
            // url "u" give "Join u". A null title is concatenated as the text "null".
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("text", title + " " + url));

            if (shareListener != null)
            {
                // onResult fires only after the clip has been set. The toast sits inside the same
                // null check, so with a null listener the copy still happens but no toast is
                // shown.
                shareListener.onResult();
                ToastUtils.toast("链接已复制，赶紧去分享吧！", Toast.LENGTH_SHORT);
            }
        }
        catch (Throwable throwable)
        {
            if (shareListener != null)
            {
                // getMessage() can be null, so the listener may receive a null error text.
                shareListener.onError(throwable.getMessage());
            }
        }
    }

    //----------------------------------------------授权----------------------------------------------//

    // action 0: authorize
    public static void authorize(Activity activity, int shareMediaTypeToWechat, ShareResultCallback shareResultCallback)
    {
        // Starts the library's OAuth flow and reports through the callback with action 0. Only the
        // WEIXIN code is accepted: any other code, for example the qq code, maps to null and
        // produces onError with "shareMedia is null" without ever calling the library. A null
        // activity is checked first, so its message wins when both are missing.
        SHARE_MEDIA type = toWechatShareMedia(shareMediaTypeToWechat);
        if (activity == null || type == null)
        {
            SdkLogger.errorMessage("[Share] doOauthVerify, platform not support, platformType: " + shareMediaTypeToWechat);
            if (shareResultCallback != null)
            {
                shareResultCallback.onError(shareMediaTypeToWechat, 0, new Throwable(activity == null ? "activity is null" : "shareMedia is null"));
            }
            return;
        }

        // The library instance is looked up with the application context, but the Activity itself
        // is passed so the flow can be launched from it. Each of the four callbacks relays the
        // caller's original integer code, not the SHARE_MEDIA the library reports, together with
        // the fixed action number 0.
        UMShareAPI.get(activity.getApplicationContext()).doOauthVerify(activity, type, new UMAuthListener()
        {
            @Override
            public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) //授权成功
            {
                SdkLogger.debugMessage("[Share] UMAuthListener, onComplete(), SHARE_MEDIA: " + platform + ", ACTION: " + i);

                if (shareResultCallback != null)
                {
                    // The map from the library is passed on unchanged; unlike getPlatformInfo2,
                    // nothing is logged or saved here.
                    shareResultCallback.onComplete(shareMediaTypeToWechat, 0, map);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int i, Throwable throwable) //授权失败
            {
                SdkLogger.errorThrowable("[Share] UMAuthListener, onError(), SHARE_MEDIA: " + platform + ", ACTION: " + i, throwable);

                if (shareResultCallback != null)
                {
                    shareResultCallback.onError(shareMediaTypeToWechat, 0, throwable);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int i)  //授权取消
            {
                SdkLogger.debugMessage("[Share] UMAuthListener, onCancel(), SHARE_MEDIA: " + platform + ", ACTION: " + i);

                if (shareResultCallback != null)
                {
                    shareResultCallback.onCancel(shareMediaTypeToWechat, 0);
                }
            }

            @Override
            public void onStart(SHARE_MEDIA platform)
            {
                SdkLogger.debugMessage("[Share] UMAuthListener, onStart(), SHARE_MEDIA: " + platform);

                if (shareResultCallback != null)
                {
                    shareResultCallback.onStart(shareMediaTypeToWechat, 0);
                }
            }
        });
    }

    public static boolean isAuthorized(Activity activity, int shareMediaTypeToWechat)
    {
        // Returns false both for a null activity or non-WEIXIN code and for a platform that is
        // simply not authorized, so a false result does not tell the caller which case occurred.
        SHARE_MEDIA type = toWechatShareMedia(shareMediaTypeToWechat);
        if (activity == null || type == null)
        {
            SdkLogger.errorMessage("[Share] isAuthorize, platform not support, platformType: " + shareMediaTypeToWechat);
            return false;
        }

        return UMShareAPI.get(activity.getApplicationContext()).isAuthorize(activity, type);
    }

    // action 2: get platform info
    public static void getPlatformInfo2(Activity activity, int shareMediaTypeToWechat, ShareResultCallback shareResultCallback)
    {
        // Same guard and relay pattern as authorize, but tagged with action 2; here the error
        // callback is sent before the log line is written.
        SHARE_MEDIA type = toWechatShareMedia(shareMediaTypeToWechat);
        if (activity == null || type == null)
        {
            if (shareResultCallback != null)
            {
                shareResultCallback.onError(shareMediaTypeToWechat, 2, new Throwable(activity == null ? "activity is null" : "shareMedia is null"));
            }
            SdkLogger.errorMessage("[Share] getPlatformInfo, platform not support, platformType: " + shareMediaTypeToWechat);
            return;
        }

        UMShareAPI.get(activity.getApplicationContext()).getPlatformInfo(activity, type, new UMAuthListener()
        {
            @Override
            public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map)
            {
                SdkLogger.debugMessage("[Share] UMAuthListener, onComplete(), SHARE_MEDIA: " + platform + ", ACTION: " + i);
                // Runs before the caller's onComplete, and catches its own errors, so a failure
                // while logging the user info cannot stop the callback from being delivered.
                saveLocalUserInfo(shareMediaTypeToWechat, map);
                if (shareResultCallback != null)
                {
                    shareResultCallback.onComplete(shareMediaTypeToWechat, 2, map);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int i, Throwable throwable)
            {
                SdkLogger.errorThrowable("[Share] UMAuthListener, onError(), SHARE_MEDIA: " + platform + ", ACTION: " + i, throwable);
                if (shareResultCallback != null)
                {
                    shareResultCallback.onError(shareMediaTypeToWechat, 2, throwable);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int i)
            {
                SdkLogger.debugMessage("[Share] UMAuthListener, onCancel(), SHARE_MEDIA: " + platform + ", ACTION: " + i);
                if (shareResultCallback != null)
                {
                    shareResultCallback.onCancel(shareMediaTypeToWechat, 2);
                }
            }

            @Override
            public void onStart(SHARE_MEDIA platform)
            {
                SdkLogger.debugMessage("[Share] UMAuthListener, onStart(), SHARE_MEDIA: " + platform);
                if (shareResultCallback != null)
                {
                    shareResultCallback.onStart(shareMediaTypeToWechat, 2);
                }
            }
        });
    }

    // action 1: delete oauth
    public static void deleteOauth2(Activity activity, int shareMediaTypeToWechat, ShareResultCallback shareResultCallback)
    {
        // Revokes the stored authorization through the library and tags every callback with action
        // 1; guard and relay work exactly as in authorize.
        SHARE_MEDIA type = toWechatShareMedia(shareMediaTypeToWechat);
        if (activity == null || type == null)
        {
            SdkLogger.errorMessage("[Share] deleteOauth, platform not support, platformType: " + shareMediaTypeToWechat);
            if (shareResultCallback != null)
            {
                shareResultCallback.onError(shareMediaTypeToWechat, 1, new Throwable(activity == null ? "activity is null" : "shareMedia is null"));
            }
            return;
        }

        UMShareAPI.get(activity.getApplicationContext()).deleteOauth(activity, type, new UMAuthListener()
        {
            @Override
            public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map)
            {
                SdkLogger.debugMessage("[Share] UMAuthListener, onComplete(), SHARE_MEDIA: " + platform + ", ACTION: " + i);
                if (shareResultCallback != null)
                {
                    shareResultCallback.onComplete(shareMediaTypeToWechat, 1, map);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int i, Throwable throwable)
            {
                SdkLogger.errorThrowable("[Share] UMAuthListener, onError(), SHARE_MEDIA: " + platform + ", ACTION: " + i, throwable);
                if (shareResultCallback != null)
                {
                    shareResultCallback.onError(shareMediaTypeToWechat, 1, throwable);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int i)
            {
                SdkLogger.debugMessage("[Share] UMAuthListener, onCancel(), SHARE_MEDIA: " + platform + ", ACTION: " + i);
                if (shareResultCallback != null)
                {
                    shareResultCallback.onCancel(shareMediaTypeToWechat, 1);
                }
            }

            @Override
            public void onStart(SHARE_MEDIA platform)
            {
                SdkLogger.debugMessage("[Share] UMAuthListener, onStart(), SHARE_MEDIA: " + platform);
                if (shareResultCallback != null)
                {
                    shareResultCallback.onStart(shareMediaTypeToWechat, 1);
                }
            }
        });
    }

    public static boolean isInstalled(Activity activity, int shareMediaTypeToWechat)
    {
        // Like isAuthorized, returns false for unsupported input as well as for a platform that is
        // not installed.
        SHARE_MEDIA type = toWechatShareMedia(shareMediaTypeToWechat);
        if (activity == null || type == null)
        {
            SdkLogger.errorMessage("[Share] isInstalled, platform not support, platformType: " + shareMediaTypeToWechat);
            return false;
        }

        return UMShareAPI.get(activity.getApplicationContext()).isInstall(activity, type);
    }

    private static SHARE_MEDIA toWechatShareMedia(int platformType)
    {
        // Compares the code with the configured wechat code and only then defers to toShareMedia,
        // so the result is either SHARE_MEDIA.WEIXIN or null. The configuration is read on every
        // call, so a change to the configured code takes effect immediately.
        return platformType == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat() ? toShareMedia(platformType) : null;
    }

    private static void saveLocalUserInfo(int shareMediaTypeToWechat, Map<String, String> map)
    {
        try
        {
            // Acts only for the wechat code and a non-empty map; a null or empty map is silently
            // skipped. Any exception is caught below so the caller's flow continues.
            if (shareMediaTypeToWechat == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat() && map != null && map.size() > 0)
            {
                // only the keys are logged, the values may hold access tokens
                SdkLogger.debugMessage("save local user info: " + map.keySet());
            }
        }
        catch (Throwable throwable)
        {
            SdkLogger.errorThrowable("save local user info fail", throwable);
        }
    }

    //----------------------------------------------分享----------------------------------------------//

    public static void shareWithBoard(Activity activity, String title, String description, String uri, String pic, final HZShareListener shareListener)
    {
        // Builds the share board, then hands its setup and opening to AppExecutor. The click
        // callback decides per button whether to copy to the clipboard or share a web link.
        final ShareAction shareAction = createShareAction(activity);

        if (shareAction == null)
        {
            if (shareListener != null)
            {
                shareListener.onError("share action is null!!!");
            }
            return;
        }

        // Inside the task, the click callback and the board configuration are set before open is
        // called, so both are in place when the board is shown.
        AppExecutor.getInstance().execute(new TaskCallback(new Object[0])
        {
            @Override
            public void work(Object... params)
            {
                shareAction.setShareboardclickCallback(new ShareBoardlistener()
                {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media)
                    {
                        // This label must match, character for character, the custom button added
                        // in createShareAction; if the two strings differ, the copy button is
                        // handled by the else branch as a web share.
                        if (snsPlatform.mShowWord.equals("复制内容"))
                        {
                            // The description is passed as copyLink's title, so the clip text
                            // becomes description, a space, then uri; the title and pic arguments
                            // are not used on this path.
                            copyLink(activity, description, uri, shareListener);
                        }
                        else
                        {
                            // Every other button shares the uri as a web link to the platform the
                            // board reports, reusing the same listener.
                            shareWebUrl(activity, share_media, uri, pic, title, description, shareListener);
                        }
                    }
                });

                //以下为调整面板UI相关代码
                ShareBoardConfig mShareBoardConfig = new ShareBoardConfig();

                //背景形状
                mShareBoardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);

                shareAction.open(mShareBoardConfig);
            }
        });
    }

    private static ShareAction createShareAction(Activity activity)
    {
        // Shows the four listed platforms plus one custom button whose label "复制内容" is the string
        // shareWithBoard compares against. No path in this method returns null.
        ShareAction mShareAction = new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .addButton("复制内容", "复制内容", "umeng_socialize_copyurl", "umeng_socialize_copyurl");

        return mShareAction;
    }

    public static void shareTextByType(Activity activity, int shareMediaType, String uri, HZShareListener shareListener)
    {
        // No null check is done here: a code that toShareMedia cannot map passes null into
        // shareTextNet, whose try block and listener callbacks report whatever follows.
        shareTextNet(activity, toShareMedia(shareMediaType), uri, shareListener);
    }

    public static void shareTextNet(Activity activity, SHARE_MEDIA shareMedia, String uri, HZShareListener shareListener)
    {
        try
        {
            // The shared text is the uri string itself. The four callbacks relay to the listener
            // without any platform code or action number.
            ShareAction shareAction = new ShareAction(activity);

            shareAction.withText(uri)
                    .setPlatform(shareMedia)
                    .setCallback(new UMShareListener()
                    {
                        @Override
                        public void onStart(SHARE_MEDIA share_media)
                        {
                            SdkLogger.debugMessage("[Share] shareText, share onStart(): " + share_media);
                            if (shareListener != null)
                            {
                                shareListener.onStart();
                            }
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media)
                        {
                            SdkLogger.debugMessage("[Share] shareText, share onResult(): " + share_media);
                            if (shareListener != null)
                            {
                                shareListener.onResult();
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable)
                        {
                            SdkLogger.errorThrowable("[Share] shareText, share onError(): " + share_media, throwable);
                            if (shareListener != null)
                            {
                                // The throwable's message may be null, which is passed through as
                                // is.
                                shareListener.onError(throwable.getMessage());
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media)
                        {
                            SdkLogger.debugMessage("[Share] shareText, share onCancel(): " + share_media);
                            if (shareListener != null)
                            {
                                shareListener.onCancel();
                            }
                        }
                    })
                    .share();
        }
        catch (Throwable throwable)
        {
            // Catches failures thrown synchronously while building or starting the share; failures
            // reported later by the library arrive through onError above instead, so the listener
            // sees both paths the same way.
            SdkLogger.errorThrowable("[Share] shareText, share fail", throwable);
            if (shareListener != null)
            {
                shareListener.onError(throwable.getMessage());
            }
        }
    }

    public static void shareImageByType(Activity activity, int shareMediaType, String localImage, String thumbImage, HZShareListener shareListener)
    {
        // Same pattern as shareTextByType: an unmapped code reaches shareImageNet as a null
        // platform.
        shareImageNet(activity, toShareMedia(shareMediaType), localImage, thumbImage, shareListener);
    }

    public static void shareWebUrlByType(final Activity activity, int shareMediaType, String uri, String banner, String title, String description, HZShareListener shareListener)
    {
        // Converts the code and delegates; an unmapped code reaches shareWebUrl as a null
        // platform.
        shareWebUrl(activity, toShareMedia(shareMediaType), uri, banner, title, description, shareListener);
    }

    private static void shareImageNet(final Activity activity, SHARE_MEDIA shareMedia, String localImage, String thumbImage, HZShareListener shareListener)
    {
        try
        {
            // Both strings are wrapped as UMImage objects and the second is attached as the
            // thumbnail of the first before the share starts.
            UMImage image = new UMImage(activity, localImage);//网络文件
            UMImage thumb = new UMImage(activity, thumbImage);
            image.setThumb(thumb);
            new ShareAction(activity).withMedia(image)
                    .setPlatform(shareMedia)
                    .setCallback(new UMShareListener()
                    {
                        @Override
                        public void onStart(SHARE_MEDIA share_media)
                        {
                            SdkLogger.debugMessage("[Share] shareImageNet, share onStart(): " + share_media);
                            if (shareListener != null)
                            {
                                shareListener.onStart();
                            }
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media)
                        {
                            SdkLogger.debugMessage("[Share] shareImageNet, share onResult(): " + share_media);
                            if (shareListener != null)
                            {
                                shareListener.onResult();
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable)
                        {
                            SdkLogger.errorThrowable("[Share] shareImageNet, share onError(): " + share_media, throwable);
                            if (shareListener != null)
                            {
                                shareListener.onError(throwable.getMessage());
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media)
                        {
                            SdkLogger.debugMessage("[Share] shareImageNet, share onCancel(): " + share_media);
                            if (shareListener != null)
                            {
                                shareListener.onCancel();
                            }
                        }
                    })
                    .share();
        }
        catch (Throwable throwable)
        {
            // Same synchronous-failure handling as shareTextNet, so construction errors for either
            // image also end in onError.
            SdkLogger.errorThrowable("[Share] shareImageNet, share fail", throwable);
            if (shareListener != null)
            {
                shareListener.onError(throwable.getMessage());
            }
        }
    }

    public static void shareWebUrl(final Activity activity, SHARE_MEDIA shareMedia, String uri, String banner, String title, String description, HZShareListener shareListener)
    {
        try
        {
            // Wraps the uri as a web link with title and description; either may be null and is
            // passed to the library unchanged.
            UMWeb web = new UMWeb(uri);
            web.setTitle(title);//标题
            web.setDescription(description);//描述
            // TextUtils.isEmpty is true for both null and "", so in either case the thumbnail
            // falls back to the app icon converted to a bitmap.
            if (!TextUtils.isEmpty(banner))
            {
                web.setThumb(new UMImage(activity, banner));
            }
            else
            {
                web.setThumb(new UMImage(activity, DrawableUtils.toBitmap(AppUtils.getAppIcon())));
            }
            // The callbacks below relay start, result, error and cancel to the listener in the
            // same way as the text and image shares.
            new ShareAction(activity).withMedia(web)
                    .setPlatform(shareMedia)
                    .setCallback(new UMShareListener()
                    {
                        @Override
                        public void onStart(SHARE_MEDIA share_media)
                        {
                            SdkLogger.debugMessage("[Share] shareWebUrl, share onStart(): " + share_media);

                            if (shareListener != null)
                            {
                                shareListener.onStart();
                            }
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media)
                        {
                            SdkLogger.debugMessage("[Share] shareWebUrl, share onResult(): " + share_media);

                            if (shareListener != null)
                            {
                                shareListener.onResult();
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable)
                        {
                            SdkLogger.errorThrowable("[Share] shareWebUrl, share onError(): " + share_media, throwable);

                            if (shareListener != null)
                            {
                                shareListener.onError(throwable.getMessage());
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media)
                        {
                            SdkLogger.debugMessage("[Share] shareWebUrl, share onCancel(): " + share_media);
                            if (shareListener != null)
                            {
                                shareListener.onCancel();
                            }
                        }
                    })
                    .share();
        }
        catch (Throwable throwable)
        {
            // A failure while converting the app icon or building the link is reported here rather
            // than through the library's onError.
            SdkLogger.errorThrowable("[Share] shareWebUrl, share fail", throwable);
            if (shareListener != null)
            {
                shareListener.onError(throwable.getMessage());
            }
        }
    }

    private static SHARE_MEDIA toShareMedia(int shareMediaType)
    {
        // Checks the configured codes in a fixed order: wechat, wechat circle, qq, qzone; the
        // first match wins, and any other code returns null. For example, a code equal to
        // getShare_media_type_qzone() fails the first three checks and returns QZONE.
        if (shareMediaType == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat())
        {
            return SHARE_MEDIA.WEIXIN;
        }
        else if (shareMediaType == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat_circle())
        {
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        }
        else if (shareMediaType == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qq())
        {
            return SHARE_MEDIA.QQ;
        }
        else if (shareMediaType == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qzone())
        {
            return SHARE_MEDIA.QZONE;
        }

        return null;
    }

    private static int toShareMediaType(SHARE_MEDIA shareMedia)
    {
        // Inverse of toShareMedia for the same four platforms; any other SHARE_MEDIA, including
        // null, yields 0.
        if (shareMedia == SHARE_MEDIA.WEIXIN)
        {
            return ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat();
        }
        else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE)
        {
            return ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat_circle();
        }
        else if (shareMedia == SHARE_MEDIA.QQ)
        {
            return ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qq();
        }
        else if (shareMedia == SHARE_MEDIA.QZONE)
        {
            return ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qzone();
        }

        return 0;
    }

    //----------------------------------------------生命周期----------------------------------------------//

    public static void onSaveInstanceState2(Activity activity, Bundle savedInstanceState)
    {
        // Passes the outgoing state bundle to the library; here the library is looked up with the
        // Activity itself rather than its application context.
        UMShareAPI.get(activity).onSaveInstanceState(savedInstanceState);
    }


    /**
     * Releases the library instance obtained for this activity; call it when the activity is being
     * torn down.
     */
    public static void release2(Activity activity)
    {
        //解除友盟分享
        UMShareAPI.get(activity).release();
    }

    public static void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data)
    {
        // Hands the activity result to the library, so results from screens it launched can be
        // processed and reported through the listeners registered above.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

}
