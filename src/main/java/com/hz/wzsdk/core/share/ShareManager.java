/*
 * Runs the app's share flow as a single enum instance. The share overloads fetch a share
 * configuration on a background executor, tag its URL with the share location and queue a
 * ShareDialog. The user's choice in that dialog goes to a clipboard copy, a QR code screen or
 * dialog, or a Umeng web share. The fields mCurActivity, shareType, mShareStartTime and
 * mShareListener are set by share and shareImage and read by an activity lifecycle callback
 * registered in the constructor. That callback treats a pause followed by a resume of the sharing
 * activity as a trip to the external app: it times the absence, reports cancel or result, may show
 * a timer bonus, and then clears the state.
 */
package com.hz.wzsdk.core.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.app.ActivityLifecycleHelper;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.SdkInfo;
import com.hz.sdk.core.utils.ActivityStack;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.umeng.share.ShareHelper;
import com.hz.wzsdk.common.umeng.share.model.WebMedia;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.ui.dialog.InviteQrcodeDialog;
import com.hz.wzsdk.core.ui.dialog.ShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Enum singleton: the constructor runs once when INSTANCE is created, so the "share" lifecycle
 * task is registered a single time.
 */
public enum ShareManager {
    INSTANCE;

    /**
     * Listener for the pending share, set only by the overload that shows the dialog and nulled
     * after a matched resume; every use checks it for null.
     */
    HZShareListener mShareListener;

    /**
     * Media-type code of the last choice made in the dialog or passed to shareImage; onResumed
     * compares it against the configured URL and WeChat codes.
     */
    int shareType = 0;
    /**
     * Held weakly so the singleton does not keep an activity alive; null or cleared means no share
     * is pending, and both lifecycle callbacks then do nothing.
     */
    private WeakReference<Activity> mCurActivity;
    /**
     * Set when the sharing activity pauses; onResumed subtracts it from the current time.
     */
    private long mShareStartTime;

    ShareManager() {
        init();
    }

    private void init() {
        ActivityLifecycleHelper mHelper = XUtil.getActivityLifecycleHelper();
        mHelper.addTask("share", new ActivityLifecycleHelper.ActivityLifeCallback() {
            @Override
            public void onCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onStarted(Activity activity) {

            }

            @Override
            public void onPaused(Activity activity) {
                // No pending share, or its activity has been collected, so this pause is
                // unrelated.
                if (mCurActivity == null || mCurActivity.get() == null) {
                    return;
                }
                // Matching is by class name, not instance identity, so another instance of the
                // same activity class also counts.
                if (!TextUtils.equals(activity.getClass().getName(),
                        mCurActivity.get().getClass().getName())) {
                    return;
                }
                // Pausing the sharing activity is taken as leaving for the target app, which
                // starts the away-time measurement.
                mShareStartTime = System.currentTimeMillis();

                if (mShareListener != null) {
                    mShareListener.onStart();
                }
            }

            @Override
            public void onResumed(Activity activity) {
                if (mCurActivity == null || mCurActivity.get() == null) {
                    return;
                }
                if (!TextUtils.equals(activity.getClass().getName(),
                        mCurActivity.get().getClass().getName())) {
                    return;
                }

                // Milliseconds spent away. Example: paused at 10000 and resumed at 13000 gives
                // 3000, below 5000, so onCancel runs; resumed at 16000 gives 6000, so onResult
                // runs and the bonus is shown.
                long mDx = System.currentTimeMillis() - mShareStartTime;

                // Only URL-copy, WeChat and WeChat-circle shares are judged here; other types fall
                // through to the reset below without any callback.
                if (shareType == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_url()
                        || shareType == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat()
                        || shareType == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat_circle()) {
                    // Coming back within 5 seconds counts as a cancelled share
                    if (mDx < 5000) {
                        if (mShareListener != null) {
                            mShareListener.onCancel();
                        }
                    } else {
                        if (mShareListener != null) {
                            mShareListener.onResult();
                        }

                        // Bonus key is the SHARE reward value, "#", then the platform id. All
                        // three bonus callbacks are empty, so the outcome is not reported back.
                        DialogApi.getInstance().showTimerBonus(activity, new DialogApi.BonusCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFail(String result) {

                            }

                            @Override
                            public void onSkip() {

                            }
                        }, 5, ContentConfig.mBaseFinalBean.getRewardpoints().getSHARE() + "#" + SdkInfo.getPlatformId());
                    }
                }

                // Reset after every matched resume, whatever the type, so a single pause/resume
                // cycle ends the pending share and later resumes are ignored.
                mCurActivity = null;
                mShareStartTime = 0;
                mShareListener = null;
            }

            @Override
            public void onStopped(Activity activity) {

            }

            @Override
            public void onDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Text is the description, a space, then the URL; an empty description leaves just the URL,
     * e.g. "Play" and "u" become "Play u". Any failure is swallowed, and the toast is skipped
     * because it follows setPrimaryClip.
     */
    final void setClipboardData(Activity activity, String htmlText, String url) {
        try {
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("text", !TextUtils.isEmpty(htmlText) ? htmlText + " " + url : url);
            cm.setPrimaryClip(mClipData);
            ToastUtils.toast("内容已复制，赶紧去分享吧！", 0);
        } catch (Throwable e) {

        }

    }

    /**
     * Uses ShareLoc.UNKNOWN and then, through the next overload, the platform id as the shared app
     * id.
     */
    public void share(Activity activity, HZShareListener listener) {
        share(activity, ShareLoc.UNKNOWN, listener);
    }

    /**
     * Records the activity and type for the lifecycle check but does not set mShareListener. The
     * same file serves as both the image and its thumbnail.
     */
    public void shareImage(Activity activity, String path, SHARE_MEDIA mShareMedia, int shareType) {
        mCurActivity = new WeakReference<>(activity);
        this.shareType = shareType;
        try {
            UMImage file = new UMImage(activity, new File(path));
            file.setThumb(new UMImage(activity, new File(path)));
            new ShareAction(activity).withMedia(file).setPlatform(mShareMedia)
                    .setCallback(new UMShareListener() {

                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA mShareMedia) {
                            Log.d("ShareDebug", "onCancel ===>" + mShareMedia);

                            // Only a QQ result shows the bonus here. WeChat and WeChat-circle
                            // codes are left to onResumed, provided shareType matches them.
                            if (mShareMedia == SHARE_MEDIA.QQ) {
                                DialogApi.getInstance().showTimerBonus(activity, new DialogApi.BonusCallback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onFail(String result) {

                                    }

                                    @Override
                                    public void onSkip() {

                                    }
                                }, 5, ContentConfig.mBaseFinalBean.getRewardpoints().getSHARE() + "#" + SdkInfo.getPlatformId());
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Log.d("ShareDebug", "onError ===>" + throwable.getMessage());
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Log.d("ShareDebug", "onCancel ===>" + share_media);
                        }
                    }).share();
        } catch (Throwable e) {
            // Exceptions while building or starting the share are only printed; the caller gets no
            // signal.
            e.printStackTrace();
        }

    }

    public void shareStat(ShareLoc loc, int appId) {
        // Reports the share event off the calling thread with opt fixed at 1. Both success and
        // failure are ignored, so reporting never blocks or alters the share.
        AppExecutor.getInstance().execute(new TaskCallback() {
            @Override
            public void work(Object... params) {
                Map<String, Object> map = new HashMap<>(2);

                map.put("loc", loc.indexOf());
                map.put("opt", 1);
                map.put("targetAppId", appId);

                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class)
                                .reportAppShareStat(HttpParams.buildEncryptedParams(map)),
                        new CommonObserver<ResultBean>() {

                            @Override
                            public void onSuccess(ResultBean bean) {

                            }

                            @Override
                            public void onFail(String result) {

                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                            }
                        });
            }
        });
    }

    public void share(Activity activity, ShareLoc loc, HZShareListener listener) {
        // The shared app defaults to the current platform id.
        share(activity, SdkInfo.getPlatformId(), loc, listener);
    }

    /**
     * @param shareAppId    分享应用id
     * @param loc           分享位置
     */
    public void share(Activity activity, String shareAppId, ShareLoc loc, HZShareListener listener) {
        // Fetches the config on the executor, keyed by the shared app id and the location index. A
        // parsed, non-error result continues into the dialog overload. Every failure path passes
        // the same "no share config" message to the listener, if one is given. The activity is
        // captured until the response arrives.
        AppExecutor.getInstance().execute(new TaskCallback() {
            @Override
            public void work(Object... params) {
                Map<String, Object> map = new HashMap<>(2);
                map.put("shareAppId", shareAppId);
                map.put("loc", loc.indexOf());
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class)
                                .fetchShareConfig(HttpParams.buildEncryptedParams(map)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean bean) {
                                super.onSuccess(bean);

                                // A server-side error also toasts the server's message before
                                // reporting to the listener.
                                if (!bean.getError()) {
                                    ShareConfigBean mBean = bean.getJavaBean(ShareConfigBean.class);
                                    if (mBean != null) {
                                        // Picks the overload taking a ShareConfigBean, which
                                        // validates and shows the dialog.
                                        share(activity, loc, mBean, listener);
                                    } else {
                                        if (listener != null) {
                                            listener.onError("未获取到分享配置");
                                        }
                                    }
                                } else {
                                    ToastUtils.toast(bean.getMsg());
                                    if (listener != null) {
                                        listener.onError("未获取到分享配置");
                                    }
                                }
                            }

                            @Override
                            public void onFail(String result) {
                                super.onFail(result);
                                if (listener != null) {
                                    listener.onError("未获取到分享配置");
                                }
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }
                        });
            }
        });

    }

    public void share(Activity activity, ShareLoc loc, ShareConfigBean bean, HZShareListener listener) {
        // A null bean or activity returns silently and never calls the listener.
        if (bean == null) {
            return;
        }

        if (activity == null) {
            return;
        }

        // The activity and listener are stored, and the stat is sent, before the URL is checked,
        // so an invalid URL below still leaves this share pending.
        mCurActivity = new WeakReference<>(activity);

        mShareListener = listener;

        shareStat(loc, bean.getAppId());

        String shareUrl = bean.getShareUrl();
        // Appends the location index. Example: "h/p?a=1" with index 3 becomes "h/p?a=1&loc=3", and
        // "h/p" becomes "h/p?loc=3".
        if (shareUrl != null && shareUrl.contains("?")) {
            String[] arr = shareUrl.split("\\?");

            // A URL with nothing, or the literal "null", before "?" (e.g. "?a=1" gives arr[0] =
            // "") aborts with no dialog.
            if (TextUtils.isEmpty(arr[0]) || "null".equals(arr[0])) {
                return;
            }

            shareUrl = shareUrl + "&loc=" + loc.indexOf();
        } else {
            if (TextUtils.isEmpty(shareUrl) || "null".equals(shareUrl)) {
                return;
            }

            shareUrl = shareUrl + "?loc=" + loc.indexOf();
        }

        // Written back so the clipboard, QR dialog and web media branches all use the tagged URL.
        bean.setShareUrl(shareUrl);

        String mTitle = bean.getShareTitle();
        String mDesc = bean.getShareDesc();

        if (!TextUtils.isEmpty(mDesc)) {
            // Turns literal backslash-n sequences from the config into real line breaks for the
            // dialog text.
            mDesc = mDesc.replace("\\n", "\n");
        }

        // The dialog shows shareTitle and shareDesc, while the web media below uses getTitle and
        // getDesc.
        ShareDialog dialog = new ShareDialog(activity, mTitle, mDesc);

        dialog.setShareListener(new ShareDialog.ShareListener() {
            @Override
            public void onShare(int type) {
                // Stored before branching so the lifecycle callback can judge the share by its
                // type.
                shareType = type;
                if (type == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_url()) {
                    // The URL type copies to the clipboard and leaves the dialog open. Its cancel
                    // or result comes only through the pause/resume timing.
                    setClipboardData(activity, bean.getDesc(), bean.getShareUrl());
                    return;
                } else if (type == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qrcode()) {
                    // Invitation and Fission open the INVITE_FRIENDS_SCAN route with "1" or "2";
                    // any other location shows the QR dialog built from this config.
                    if (loc == ShareLoc.Invitation) {
                        QuickManager.INSTANCE.startWithAndroid(activity, "INVITE_FRIENDS_SCAN", "1");
                    } else if (loc == ShareLoc.Fission) {
                        QuickManager.INSTANCE.startWithAndroid(activity, "INVITE_FRIENDS_SCAN", "2");
                    } else {
                        InviteQrcodeDialog mDialog = new InviteQrcodeDialog(activity);
                        mDialog.setShareConfig(bean);
                        mDialog.show();
                    }
                    return;
                }

                WebMedia mWeb = new WebMedia();
                mWeb.title = bean.getTitle();
                mWeb.iconPath = bean.getIconPath();
                mWeb.description = bean.getDesc();
                mWeb.url = bean.getShareUrl();

                // WeChat is the default, so any type matching none of the four codes below is
                // shared to WeChat.
                SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
                if (type == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat()) {
                    platform = SHARE_MEDIA.WEIXIN;
                } else if (type == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat_circle()) {
                    platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                } else if (type == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qq()) {
                    platform = SHARE_MEDIA.QQ;
                } else if (type == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qzone()) {
                    platform = SHARE_MEDIA.QZONE;
                }

                // From here, web-share outcomes arrive through the Umeng callbacks below, in
                // addition to the lifecycle timing for WeChat types.
                ShareHelper.shareWeb(activity, platform, mWeb, new UMShareListener() {

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.d("ShareDebug", "onStart ===>" + share_media);

                        // The picker closes as soon as the platform share begins.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onResult(SHARE_MEDIA mShareMedia) {
                        // Unlike onResumed and shareImage, which key the bonus by platform id,
                        // this key uses the config's app id.
                        String mKey = ContentConfig.mBaseFinalBean.getRewardpoints()
                                .getSHARE() + "#" + bean.getAppId();
                        Log.d("ShareDebug", "onResult ===>" + mKey + " --- " + loc);
                        // Game shares only notify the listener and never show a bonus. The debug
                        // log dereferences the stack's top activity.
                        if (loc == ShareLoc.GAME) {

                            if (mShareListener != null) {
                                Log.d("ShareDebug", "onResult ===>" + ActivityStack.getInstance().getTopActivity().getClass().getName());
                                Log.d("ShareDebug", "cur activity ===>" + activity.getClass().getName());
                                mShareListener.onResult();
                            }
                            return;
                        }

                        // WeChat results are rewarded when the activity resumes
                        if (mShareMedia != SHARE_MEDIA.WEIXIN && mShareMedia != SHARE_MEDIA.WEIXIN_CIRCLE) {
                            // Non-WeChat results, such as QQ or QZone, get the bonus here, since
                            // onResumed handles only WeChat, WeChat-circle and URL types.
                            DialogApi.getInstance().showTimerBonus(activity, new DialogApi.BonusCallback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onFail(String result) {

                                }

                                @Override
                                public void onSkip() {

                                }
                            }, 5, mKey);
                        }

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Log.d("ShareDebug", "onError ===>" + share_media + " throwable ===>" + throwable.getMessage());
                        // The failure toast names WeChat for all three WeChat targets and QQ for
                        // QQ and QZone; anything else gets a generic message.
                        if (SHARE_MEDIA.WEIXIN.equals(share_media)
                                || SHARE_MEDIA.WEIXIN_CIRCLE.equals(share_media)
                                || SHARE_MEDIA.WEIXIN_FAVORITE.equals(share_media)) {
                            ToastUtils.toast("分享失败，检查微信是否登录，稍后重试~");
                        } else if (SHARE_MEDIA.QZONE.equals(share_media)
                                || SHARE_MEDIA.QQ.equals(share_media)) {
                            ToastUtils.toast("分享失败，检查QQ是否登录，稍后重试~");
                        } else {
                            ToastUtils.toast("分享失败，检查是否登录，稍后重试~");
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Log.d("ShareDebug", "onCancel ===>" + share_media);
                    }
                });

            }

            @Override
            public void onCancel() {
                // Cancel only closes the dialog. The listener and pending state stay until a
                // matched resume clears them.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // The dialog is handed to the dialog queue rather than shown directly, so its display
        // follows that queue's ordering.
        DialogQueueManager.INSTANCE.addTask(activity, dialog, true);
    }
}
