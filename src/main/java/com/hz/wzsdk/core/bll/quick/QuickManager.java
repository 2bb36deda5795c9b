/*
 * Routes operation codes and URLs from UI clicks to native pages, H5 pages, login and binding
 * flows, system settings screens and ad plays, and wraps one ad processor so callers get a failure
 * callback when none is set. The enum singleton holds shared mutable state: the registered
 * navigators, a stack of main fragments whose top is copied into every navigator, a single weakly
 * held listener, fields of the last shown ad and the dynamic video quotas. Requests enter through
 * the start overloads, which debounce and then dispatch by mod type to toAndroidPage or toH5;
 * toAndroidPage handles built-in codes itself and hands the rest to navigators, interceptors
 * first. The looping video methods alternate reward and full-screen ads using play counters and
 * last-close timestamps kept in SPUtils. Navigators must be registered with init and a main
 * fragment pushed with addBasisFragment before fragment routing or H5 pages can open in place.
 */
package com.hz.wzsdk.core.bll.quick;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Size;
import android.view.ViewGroup;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.net.NetworkUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.apk.ApkChannelReader;
import com.hz.sdk.core.utils.ActivityStack;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.AdCallback;
import com.hz.wzsdk.core.ad.AdListener;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.FlowPolicyManager;
import com.hz.wzsdk.core.bll.PermissionHelper;
import com.hz.wzsdk.core.bll.StaticConfigManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.entity.ChannelTypeBean;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.home.LevelHideBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.share.HZShareListener;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.fragment.WebViewFragment;

import app.data.stat.constant.StatCallback;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 快速实现特定的功能
 */
public enum QuickManager {
    /**
     * Enum singleton, so every field below is one shared copy for the whole process, reached
     * through INSTANCE.
     */
    INSTANCE;

    /**
     * Static user id set by setUserID; getUSERID strips a visitor label from it on read and writes
     * the stripped value back.
     */
    private static String USERID;
    /**
     * Static profile object kept only for getMineInfo; this class does not read its contents.
     */
    private static MineInfo mineInfo;
    /**
     * 以指定模型跳转
     */
    public static final String KEY_ICON_CLICK = "key_icon_click";
    /**
     * Intent extra key carrying the operation code when startWz or startWzSingle launch an
     * activity.
     */
    public static final String KEY_FUNC_OPT = "key_func_opt";
    /**
     * Intent extra key carrying the operation parameter alongside KEY_FUNC_OPT.
     */
    public static final String KEY_FUNC_PARAM = "key_func_param";
    public static final String KEY_PATH = "path";
    public static final String KEY_PARAMS = "params";
    /**
     * 循环观看激励视频上一次关闭的时间
     */
    public static final String LOOP_WATCH_REWARD_TIME = "loop_watch_reward_time_";
    /**
     * 循环观看激励视频上一次签到任务关闭的时间
     */
    public static final String LOOP_WATCH_SIGN_IN_TASKS_REWARD_TIME = "loop_watch_sign_in_tasks_reward_time";

    /**
     * SPUtils key for how many reward videos have been shown in the current cycle; watchVideo and
     * watchGameVideo share it, and both reset it to 0 once both quotas are used up.
     */
    private final String LOOP_WATCH_REWARD_NUM = "loop_watch_reward_num";
    /**
     * SPUtils key for how many full-screen videos have been shown in the current cycle, shared and
     * reset the same way as the reward counter.
     */
    private final String LOOP_WATCH_FULL_NUM = "loop_watch_full_num";

    /**
     * Last-close timestamps for specific scene codes; getWatchVideoTime reads them and the reward
     * branch of watchVideo writes them when the ad closes, so each scene has its own cooldown.
     */
    private final String LOOP_WATCH_COOLING_DAILY_TASKS_REWARD_TIME = "loop_watch_cooling_daily_tasks_reward_time";
    private final String LOOP_WATCH_ACHIEVEMENT_TASKS_REWARD_TIME = "loop_watch_achievement_tasks_reward_time";
    private final String LOOP_WATCH_NEWCOMER_TASKS_REWARD_TIME = "loop_watch_newcomer_tasks_reward_time";
    private final String LOOP_WATCH_VIDEO_RED_REWARD_TIME = "loop_watch_video_red_reward_time";
    /**
     * Last-close time of the full-screen branch, written by both watchVideo and watchGameVideo, so
     * a full-screen play in either one starts the cooldown that watchVideo checks.
     */
    private final String LOOP_WATCH_FUll_TIME = "loop_watch_full_time";
    /**
     * Last-close time of the voice red-packet ad, read and written only by watchVideoVideo's
     * counterpart watchVoiceVideo.
     */
    private final String LOOP_WATCH_VOICE_TIME = "loop_watch_voice_time";
    /**
     * adp, segmentName, uuid and requestId are overwritten by saveAdInfo each time a reward or
     * full-screen ad shows, so they always describe the most recent such ad.
     */
    public String adp;
    public String segmentName;
    public String uuid;
    public String requestId;
    /**
     * Cached dynamic config; the watch methods load it lazily through resetDynamic on first use
     * and reload it whenever the play cycle resets.
     */
    private NewDynamicConfig dynamicConfig;
    /**
     * Reward-video quota per cycle, copied from the dynamic config by resetDynamic; 0 until a
     * config has been loaded.
     */
    private int rewardVideoNum;
    /**
     * Full-screen quota per cycle, loaded the same way; when both quotas are 0 the watch methods
     * fail at once instead of cycling.
     */
    private int fullVideoNum;
    /**
     * Minimum play length in milliseconds that a reward close must reach to count; the close
     * handlers replace a value of 0 or less with 5000, and that replacement stays in the field
     * until resetDynamic reloads it.
     */
    private long videoTime;
    /**
     * Cooldown between plays, read once from the static config when the enum is first used, so
     * later config changes do not reach it during this process.
     */
    private final long IntervalTime = StaticConfigManager.getInstance().getConfig().getVideoIntervalTime();
    /**
     * Only the latest listener is held: each call to toAndroidPage or toH5 replaces it, and
     * because it is weak the caller must keep its own reference or the callbacks, including
     * onResume's notification result, are silently dropped.
     */
    private WeakReference<OperateListener> mListener;
    /**
     * 跳转到原生或者H5 如果模型范围内
     */
    public static final int JUMP_TO_NORMAL = 0;
    /**
     * 跳转到视频
     */
    public static final int JUMP_TO_VIDEO = 2;
    public int banAd;
    public int banInfoFlow;
    public int banBanner;
    public int banChap;
    public int banFullVideo;
    public int banVideo;
    public int banWithdraw;
    /**
     * Set to false before each looping play and to true when the ad reports a reward; the close
     * handler passes it to onRewardResult. Being one field, overlapping plays share it.
     */
    private boolean isReward;
    /**
     * The voice red-packet version of isReward, reset in watchVoiceVideo before each load.
     */
    private boolean isVoiceReward;
    /**
     * adType, adProviderKey, placeId and ecpm are filled by saveAdInfo; the looping video handlers
     * read adType and adProviderKey right after saving them to request a segment.
     */
    public int adType;
    public String adProviderKey;
    public String placeId;
    public String ecpm;//广告价格
    public int chRemark;//渠道备注

    //Android快速模块功能处理器
    private List<QuickFragmentNavigator> mQuickProcessores;
    // 用于判断功能模块的导航类是否设置
    private boolean hasBaseActivity;
    /**
     * Host activity class that startWz launches and that updateProcessor and setBaseActivity copy
     * into every navigator.
     */
    private Class<? extends Activity> mActivityCls;
    /**
     * Activity class launched by startWzSingle when the SDK type is 0 and no main fragment exists
     * yet; it must be set with setSingleActivity before that path runs.
     */
    private Class<? extends Activity> mSingleActivityCls;
    /**
     * 【独立APP】功能处理基类的栈管理，由base基类管理器进行管理
     */
    private Stack<QuickMainFragment> mQuickMainStack;
    // 广告处理器
    private QuickAdApi mAdProcessor;
    /**
     * Channel type answer from the server, cached by getAppChanel or needToSingleVideo; once set,
     * needToSingleVideo answers from it without a request.
     */
    private ChannelTypeBean mChannelTypeBean;//渠道分发查询

    /**
     * Both collections are created here and never replaced, so the null checks on them elsewhere
     * only guard the case of an empty list.
     */
    QuickManager() {
        mQuickProcessores = new ArrayList<>();
        mQuickMainStack = new Stack<>();
    }

    /**
     * Returns whatever setMineInfo last stored, or null before the first call.
     */
    public static MineInfo getMineInfo() {
        return mineInfo;
    }

    /**
     * Strips the visitor label from the stored id and stores the result back, so later calls skip
     * the replace; for example "游客ID：123" becomes "123". Returns null if no id was set.
     */
    public static String getUSERID() {
        if (!TextUtils.isEmpty(USERID) && -1 != USERID.indexOf("游客ID：")) {
            USERID = USERID.replace("游客ID：", "");
        }
        return USERID;
    }

    /**
     * 绑定手机
     */
    private void bindPhone(Activity activity, String uid, final OperateListener listener) {
        // Runs the phone login with the given uid. On success with no listener it only refreshes
        // user info; with a listener it only reports success, so the caller must refresh. Visitor
        // mode and cancel both report the localized cancel text as a failure.
        HZWzLogin.login(activity, uid, new HZWzLogin.OnUserLoginListener() {
            @Override
            public void onSuccess() {
                if (listener == null) {
                    UserInfoManager.getInstance().refreshUserInfo();
                    return;
                }
                listener.onSuccess("OPERATE_BIND_PHONE");
            }

            @Override
            public void onVisitor() {
                if (listener == null) {
                    return;
                }
                listener.onFail("OPERATE_BIND_PHONE", ResUtils.getString(R.string.hzwz_text_cancel));
            }

            @Override
            public void onFail(String msg) {
                if (listener == null) {
                    return;
                }
                listener.onFail("OPERATE_BIND_PHONE", msg);
            }

            @Override
            public void onCancel() {
                if (listener == null) {
                    return;
                }
                listener.onFail("OPERATE_BIND_PHONE", ResUtils.getString(R.string.hzwz_text_cancel));
            }
        });
    }

    /**
     * 绑定微信
     */
    private void bindWechat(Activity activity, final OperateListener listener) {
        // Runs the WeChat auth flow. On auth success the user info refresh happens only when a
        // listener is present, because a null listener returns first; onLoginSuccess refreshes in
        // every case and reports nothing to the listener.
        HZWzLogin.authWechat(activity, new HZWzLogin.OnLoginAuthListener() {
            @Override
            public void onAuthSuccess() {
                if (listener == null) {
                    return;
                }
                listener.onSuccess("OPERATE_BIND_WECHAT");
                UserInfoManager.getInstance().refreshUserInfo();
            }

            @Override
            public void onLoginSuccess() {
                UserInfoManager.getInstance().refreshUserInfo();
            }

            @Override
            public void onCancel() {
                if (listener == null) {
                    return;
                }
                listener.onFail("OPERATE_BIND_WECHAT", ResUtils.getString(R.string.hzwz_text_bind_fail));
            }

            @Override
            public void onFail(String msg) {
                if (listener == null) {
                    return;
                }
                listener.onFail("OPERATE_BIND_WECHAT", msg);
            }
        });
    }

    /**
     * 保存广告位信息
     *
     * @param wzAdInfo 广告信息
     */
    private void saveAdInfo(WzAdInfo wzAdInfo) {
        // Copies the shown ad's fields into the public fields. When the network type is null,
        // adProviderKey keeps the previous ad's value while the other fields change, so the fields
        // can mix two ads.
        if (null != wzAdInfo) {
            ecpm = wzAdInfo.getEcpm();
            adType = wzAdInfo.getAdType();
            adp = wzAdInfo.getNetworkPlacementId();
            segmentName = wzAdInfo.getSegmentName();
            uuid = wzAdInfo.getUuid();
            requestId = wzAdInfo.getRequestId();
            placeId = wzAdInfo.getHzPlaceId();
            if (null != wzAdInfo.getNetworkType()) {
                adProviderKey = wzAdInfo.getNetworkType().getName();
            }

        }
    }

    /**
     * Replaces the static profile; null is accepted and makes getMineInfo return null.
     */
    public static void setMineInfo(MineInfo mineInfo) {
        QuickManager.mineInfo = mineInfo;
    }

    /**
     * Stores the raw id; any visitor label is removed only on the next getUSERID call.
     */
    public static void setUserID(String userID) {
        USERID = userID;
    }

    /**
     * 分享
     */
    private void share(Activity activity, final OperateListener listener) {
        // Shares with the FUNC location. The error and cancel toasts appear only when a listener
        // is present, since both handlers return first on null; onStart does nothing.
        ShareManager.INSTANCE.share(activity, ShareLoc.FUNC, new HZShareListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onResult() {
                if (null == listener) {
                    return;
                }
                listener.onSuccess("OPERATE_SHARE");
            }

            @Override
            public void onError(String msg) {
                if (null == listener) {
                    return;
                }
                ToastUtils.toast("分享失败！", 0);
                listener.onFail("OPERATE_SHARE", ResUtils.getString(R.string.hzwz_tips_share_failed));
            }

            @Override
            public void onCancel() {
                if (null == listener) {
                    return;
                }
                ToastUtils.toast("取消分享！", 0);
                listener.onFail("OPERATE_SHARE", ResUtils.getString(R.string.hzwz_tips_share_cancel));
            }
        });
    }

    /**
     * 启动qq聊天
     */
    private static void startQQ(Context mContext, String qqStr) {
        // Only an all-digit number is accepted; anything else returns silently with no toast or
        // callback.
        if (!RegexUtils.isNumeric(qqStr)) {
            return;
        }
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqStr;
            // Opens the chat URI through an ACTION_VIEW intent; if no app can handle it,
            // startActivity throws and the catch shows the app-not-installed toast.
            mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (Exception e) {
            ToastUtils.toast(R.string.hzwz_tips_qq_not_installed);
        }
    }

    /**
     * 跳转到原生页面,modOpt
     *
     * @param func_opt 功能操作值
     * @param func_Key 功能参数
     */
    @SuppressLint("MissingPermission")
    private void toAndroidPage(Context context, String func_opt, String func_Key, OperateListener listener, int type, String sourceSceneId) {
        // Replaces the single held listener before any check, so even an early failure here drops
        // the listener of any earlier request that is still pending.
        mListener = new WeakReference<>(listener);
        // An empty code fails with the empty code as key and an empty message.
        if (TextUtils.isEmpty(func_opt)) {
            SdkLogger.debugMessage("modOpt is empty");
            if (mListener != null && mListener.get() != null) {
                mListener.get().onFail(func_opt, "");
            }
            return;
        }
        // With no network every code fails before dispatch, including codes that only open local
        // settings screens.
        if (NetworkUtils.NetState.NET_NO == NetworkUtils.getNetStateType()) {
            if (mListener != null && mListener.get() != null) {
                mListener.get().onFail(func_opt, "无网络链接");
            }
            ToastUtils.toast(R.string.hzwz_tips_no_network);
            return;
        }
        // The video codes need an Activity because the ad is loaded on its UI thread through
        // runOnUiThread; a plain Context fails with an explanatory message instead.
        if (TextUtils.equals(func_opt, "OPERATE_WATCH_VIDEO")) {
            if (!(context instanceof Activity)) {
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onFail(func_opt, "功能操作【看视频】需要传入一个Activity对象。");
                }
                return;
            }
            ((Activity) context).runOnUiThread(() -> watchVideo((Activity) context, func_Key, mListener == null ? null : mListener.get(), type, sourceSceneId));
        } else if (TextUtils.equals(func_opt, "OPERATE_WATCH_GAME_VIDEO")) {
            if (!(context instanceof Activity)) {
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onFail(func_opt, "功能操作【看视频】需要传入一个Activity对象。");
                }
                return;
            }
            ((Activity) context).runOnUiThread(() -> watchGameVideo((Activity) context, func_Key, mListener.get()));
        } else if (TextUtils.equals(func_opt, "OPERATE_VOICE_RED_POCKET")) {
            if (!(context instanceof Activity)) {
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onFail(func_opt, "功能操作【语音红包】需要传入一个Activity对象。");
                }
                return;
            }
            // A banned device fails the voice red packet and also shows the ban tip dialog on the
            // current top activity, not on the passed context.
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.VOICE_RED_POCKET)) {
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onFail(func_opt, "此设备存在异常，禁止使用该功能！");
                }
                DialogManager.getInstance().showAdTips(ActivityStack.getInstance().getTopActivity(), 1, 1, func_opt, BlackManager.BanTypeModule.FORBID_VOICE_RED_PACKET.getCode(), "此设备存在异常，禁止使用该功能！");
                return;
            }
            ((Activity) context).runOnUiThread(() -> watchVoiceVideo((Activity) context, func_Key, mListener.get()));
        } else if ("OPERATE_SHARE".equals(func_opt)) {
            //app内分享功能
            if (!(context instanceof Activity)) {
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onFail(func_opt, "功能操作【分享/转发】需要传入一个Activity对象。");
                }
                return;
            }
            // Share, WeChat binding and phone binding get the listener straight from the weak
            // reference, so they receive null if it has already been cleared and then skip their
            // callbacks.
            share((Activity) context, mListener.get());
        } else if ("OPERATE_BIND_WECHAT".equals(func_opt)) {
            if (!(context instanceof Activity)) {
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onFail(func_opt, "功能操作【绑定微信】需要传入一个Activity对象。");
                }
                return;
            }
            //微信登录
            bindWechat((Activity) context, mListener.get());
        } else if ("OPERATE_BIND_PHONE".equals(func_opt)) {
            // Logs the context's class name, or that it is null, to help trace calls that then
            // fail the Activity check.
            if (context != null) {
                SdkLogger.debugMessage("【绑定手机】 context is  " + context.getClass().getCanonicalName());
            } else {
                SdkLogger.debugMessage("【绑定手机】 context is null");
            }
            if (!(context instanceof Activity)) {
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onFail(func_opt, "功能操作【绑定手机】需要传入一个Activity对象。");
                }
                return;
            }
            //手机号登录
            bindPhone((Activity) context, func_Key, mListener.get());
        } else if ("OPEN_NOTIFICATION".equals(func_opt)) {
            // Opens the notification settings screen and reports nothing here; onResume later
            // checks the permission and notifies the held listener.
            PermissionHelper.requestNotificationSettings(context);
        } else if ("OPEN_ALERT_WINDOW".equals(func_opt)) {
            // The float window request needs a FragmentActivity; any other context returns without
            // calling the listener.
            if (!(context instanceof FragmentActivity)) {
                return;
            }
            //开启悬浮窗权限
            PermissionHelper.requestFloatWindow((FragmentActivity) context);
        } else if ("CLOSE_POWER_OPTIMIZE".equals(func_opt)) {
            // Opens battery optimization settings; like the other settings codes, no listener
            // callback follows.
            PermissionHelper.openBatterySettings(context);
        } else if ("JOIN_QQ_GROUP".equals(func_opt)) {
            // The boolean result of joinQQGroup is ignored here; failure is shown to the user only
            // as a toast.
            joinQQGroup(context, func_Key);
            return;
        } else if ("OPERATE_OPEN_QQ".equals(func_opt)) {
            // A non-numeric parameter is dropped silently inside startQQ.
            startQQ(context, func_Key);
        } else if ("USER_SERVICE_AGREEMENT".equals(func_opt)) {
            // Records the agreement view through the throttled stat helper before opening the
            // page.
            DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.AGREEMENT_SHOW.key, "");
            //用户协议
            toH5(context, ContentConfig.mBaseFinalBean.getWebUrlConstants().getService_protocol_url(), "hasSpace=1", mListener.get());
        } else if ("PRIVACY_POLICY".equals(func_opt)) {
            //隐私策略
            DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.PRIVACY_SHOW.key, "");
            // Opens the privacy URL from the static web URL constants with the "hasSpace=1"
            // parameter; toH5 fails if that URL does not pass the URL check.
            toH5(context, ContentConfig.mBaseFinalBean.getWebUrlConstants().getUser_protocol_url(), "hasSpace=1", mListener.get());
        } else if ("COMMON_PROBLEM".equals(func_opt)) {
            //常见问题
            toH5(context, ContentConfig.mBaseFinalBean.getWebUrlConstants().getProblem(), "hasSpace=1", mListener.get());
        } else if (mQuickProcessores == null) {
            SdkLogger.error2("JChan", " ______> mQuickProcessores = null");
            return;
        } else if (ContentConfig.getWz_sdk_type() != 0 && (mQuickProcessores.size() == 0 || mQuickProcessores.get(0).mainFragment == null)) {
            //主页面未初始化完成
            SdkLogger.debug2("JChan", "mQuickProcessores is null or mMainFragment is null");
            if (mListener != null && mListener.get() != null) {
                mListener.get().onFail(func_opt, "");
            }
        } else if (ContentConfig.getWz_sdk_type() == 0 && (mQuickProcessores.size() == 0 || mQuickProcessores.get(0).mainFragment == null)) {
            // For SDK type 0 without a main fragment, the request is sent to the single activity
            // instead of failing.
            startWzSingle(context, func_opt, func_Key, mListener.get());
        } else {
            // Routing runs in two passes: navigators that intercept get the code first, and the
            // first one returning true ends the request; only if none takes it do the other
            // navigators get it in registration order.
            boolean isSInterceptor = false;
            for (QuickFragmentNavigator processor : mQuickProcessores) {
                // Navigators without a main fragment are skipped in both passes because they have
                // nothing to open fragments on.
                if (processor.mainFragment == null || !processor.shouldIntercept()) {
                    continue;
                }
                //当mainFragment不为空时优先交给拦截的处理器
                isSInterceptor = processor.handleRoute(context, func_opt, func_Key, mListener.get());
                // The first intercepting navigator that handles the code stops the loop, so later
                // interceptors never see it.
                if (isSInterceptor) {
                    break;
                }
            }
            if (isSInterceptor) {
                return;
            }
            // The second pass skips interceptors so none of them is asked twice; if no navigator
            // returns true the request ends with no callback.
            for (QuickFragmentNavigator processor : mQuickProcessores) {
                if (processor.mainFragment == null || processor.shouldIntercept()) {
                    continue;
                }
                boolean status = processor.handleRoute(context, func_opt, func_Key, mListener.get());
                if (status) {
                    break;
                }
            }
        }
    }

    /**
     * 跳转到H5页面
     *
     * @param url 页面链接
     */
    private void toH5(Context context, String url, String params, OperateListener listener) {
        // Replaces the held listener as toAndroidPage does. A string that fails the URL check
        // reports failure with the URL itself as the key.
        mListener = new WeakReference<>(listener);
        if (!RegexUtils.isURL(url)) {
            if (mListener != null && mListener.get() != null) {
                mListener.get().onFail(url, "");
            }
            return;
        }
        if (mQuickProcessores != null && mQuickProcessores.size() > 0 && mQuickProcessores.get(0).mainFragment != null) {
            QuickMainFragment mainF = mQuickProcessores.get(0).mainFragment;
            // Opens the page on the first navigator's main fragment only; without one it fails, so
            // H5 pages cannot open before addBasisFragment has run.
            mainF.start(WebViewFragment.newInstance(url, params));
        } else {
            if (mListener != null && mListener.get() != null) {
                mListener.get().onFail(url, "");
            }
        }
    }

    /**
     * 将栈顶的功能处理基类和导航Activity同步给所有处理器
     */
    private void updateProcessor() {
        // Copies the stack top, or null when the stack is empty, into every navigator together
        // with the host activity class; it runs after each push and pop so all navigators target
        // the same fragment.
        SdkLogger.error2("mMainFragment", "updateProcessor ______> " + mQuickMainStack.size());
        for (QuickFragmentNavigator processor : mQuickProcessores) {
            processor.mainFragment = mQuickMainStack.isEmpty() ? null : mQuickMainStack.peek();
            processor.activityClass = mActivityCls;
        }
    }

    /**
     * 设置一个base基类由导航类管理器自动管理
     *
     * @param process 功能处理基类
     */
    public void addBasisFragment(QuickMainFragment process) {
        // A null fragment is ignored; otherwise it becomes the new top and all navigators switch
        // to it.
        SdkLogger.error2("mMainFragment", "addBasisFragment ______> " + process);
        if (process == null) {
            return;
        }
        mQuickMainStack.push(process);
        updateProcessor();
    }

    /**
     * 销毁Banner广告
     */
    public void destroyBanner() {
        // Like the other ad wrappers, does nothing when no ad processor has been set.
        if (mAdProcessor != null) {
            mAdProcessor.destroyBannerAd();
        }
    }

    /**
     * 销毁信息流广告
     *
     * @param adContainer 广告ViewGroup容器
     */
    public void destroyInfoFlow(ViewGroup adContainer) {
        if (mAdProcessor != null) {
            mAdProcessor.removeAdView(adContainer);
        }
    }

    /**
     * 销毁实时信息流广告
     */
    public void destroyRealTimeInfoFlow() {
        if (mAdProcessor != null) {
            mAdProcessor.refreshAds();
        }
    }

    /**
     * 查找并获取栈内页面
     *
     * @param context  上下文，推荐使用当前Activity
     * @param func_opt 功能操作值
     * @param func_Key 功能参数
     */
    public BaseCoreFragment findAndroidPage(Context context, String func_opt, String func_Key) {
        // Asks each navigator in registration order to build a fragment with no listener; the
        // first non-null one is returned, and null comes back when none matches or the list is
        // empty.
        if (mQuickProcessores == null || mQuickProcessores.size() <= 0) {
            return null;
        }
        BaseCoreFragment fagment = null;
        for (QuickFragmentNavigator processor : mQuickProcessores) {
            BaseCoreFragment fragment = processor.createFragment(context, func_opt, func_Key, null);
            if (fragment != null) {
                return fragment;
            }
        }
        return fagment;
    }

    /**
     * 获取渠道类型
     */
    public void getAppChanel() {
        // Runs the channel query from a background executor task; the result is only cached in
        // mChannelTypeBean, and failures leave the cache as it was.
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.WzApi.class)
                                .checkChMark(HttpParams.buildEncryptedParams(null)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);
                                // An error flag in the result keeps the old cache, so a failed
                                // answer never clears a good one.
                                if (!resultBean.getError()) {
                                    mChannelTypeBean = resultBean.getJavaBean(ChannelTypeBean.class);
                                }
                            }

                            @Override
                            public void onFail(String emsg) {
                                super.onFail(emsg);
                            }
                        });
            }
        });
    }

    /**
     * 获取普通广告循环播放刷新时长间隔
     */
    public long getIntervalTime() {
        // Returns the cooldown read once at startup.
        return IntervalTime;
    }

    /**
     * Returns the bean last set, or null if none was set.
     */
    public LevelHideBean getLevelHideBean() {
        return levelHideBean;
    }

    public void setLevelHideBean(LevelHideBean levelHideBean) {
        this.levelHideBean = levelHideBean;
    }

    private LevelHideBean levelHideBean;

    /**
     * 获取功能处理器列表
     */
    public List<QuickFragmentNavigator> getQuickProcessores() {
        return mQuickProcessores;
    }

    /**
     * 获取上一次广告关闭的时间，用于计算冷却时间
     */
    public long getWatchVideoTime(String mOptCode) {
        // Returns the last reward-close time for the scene, or 0 when the code is empty, which
        // makes the cooldown pass. Four task codes and the voice red packet have their own keys;
        // any other code uses the prefix plus the code, for example "DAILY" reads
        // "loop_watch_reward_time_DAILY".
        long mRewardTime = 0;
        if (!TextUtils.isEmpty(mOptCode)) {
            if ("COOLING_DAILY_TASKS".equals(mOptCode)) {
                SdkLogger.debug2("wzsdk db", "COOLING_DAILY_TASKS");
                mRewardTime = (long) SPUtils.get(LOOP_WATCH_COOLING_DAILY_TASKS_REWARD_TIME, 0l);
            } else if ("ACHIEVEMENT_TASKS".equals(mOptCode)) {
                SdkLogger.debug2("wzsdk db", "ACHIEVEMENT_TASKS");
                mRewardTime = (long) SPUtils.get(LOOP_WATCH_ACHIEVEMENT_TASKS_REWARD_TIME, 0l);
            } else if ("SIGN_IN_TASKS".equals(mOptCode)) {
                SdkLogger.debug2("wzsdk db", "SIGN_IN_TASKS");
                mRewardTime = (long) SPUtils.get(LOOP_WATCH_SIGN_IN_TASKS_REWARD_TIME, 0l);
            } else if ("NEWCOMER_TASKS".equals(mOptCode)) {
                SdkLogger.debug2("wzsdk db", "NEWCOMER_TASKS");
                mRewardTime = (long) SPUtils.get(LOOP_WATCH_NEWCOMER_TASKS_REWARD_TIME, 0l);
            } else if ("OPERATE_VOICE_RED_POCKET".equals(mOptCode)) {//语音红包
                mRewardTime = (long) SPUtils.get(LOOP_WATCH_VIDEO_RED_REWARD_TIME, 0l);
            } else {
                mRewardTime = SPUtils.getLong(LOOP_WATCH_REWARD_TIME + mOptCode, 0);
            }
        }
        // Logs every named timestamp on each call whatever the code; the last line is labelled
        // NEWCOMER_TASKS but prints the voice red-packet value.
        SdkLogger.debug2("wzsdk db", "COOLING_DAILY_TASKS:" + SPUtils.get(LOOP_WATCH_COOLING_DAILY_TASKS_REWARD_TIME, 0l));
        SdkLogger.debug2("wzsdk db", "ACHIEVEMENT_TASKS:" + SPUtils.get(LOOP_WATCH_ACHIEVEMENT_TASKS_REWARD_TIME, 0l));
        SdkLogger.debug2("wzsdk db", "SIGN_IN_TASKS:" + SPUtils.get(LOOP_WATCH_SIGN_IN_TASKS_REWARD_TIME, 0l));
        SdkLogger.debug2("wzsdk db", "NEWCOMER_TASKS:" + SPUtils.get(LOOP_WATCH_NEWCOMER_TASKS_REWARD_TIME, 0l));
        SdkLogger.debug2("wzsdk db", "NEWCOMER_TASKS:" + SPUtils.get(LOOP_WATCH_VIDEO_RED_REWARD_TIME, 0l));
        return mRewardTime;
    }

    /**
     * 初始化addQuickProcess
     *
     * @param process 功能处理器
     */
    public void init(QuickFragmentNavigator process) {
        // Appends a navigator; null is ignored and duplicates are kept. Registration order
        // matters, since toAndroidPage and toH5 look at the first entry to decide whether a main
        // fragment exists.
        if (process != null) {
            mQuickProcessores.add(process);
        }
    }

    /**
     * 初始化广告处理器
     *
     * @param mAdProcessor 广告处理器
     */
    public void initAdProcessor(QuickAdApi mAdProcessor) {
        // Replaces the ad processor; every ad method checks it per call, so passing null makes
        // them report the not-integrated error again.
        this.mAdProcessor = mAdProcessor;
    }

    /**
     * 初始化聚合广告 自定义广告信息
     *
     * @param appId 业务内跟广告位id
     * @param map   自定义参数
     */
    public void initCustomMap(String appId, Map<String, Object> map) {
        // Forwards custom parameters only when a processor exists; otherwise they are dropped and
        // not applied later.
        if (mAdProcessor != null) {
            mAdProcessor.setCustomMap(appId, map);
        }
    }

    /**
     * base基类管理器是否为栈的最底层
     */
    public boolean isBasisStackBottom(QuickMainFragment mMainFragment) {
        // Stack.search returns the 1-based distance from the top, or -1 if absent, so the bottom
        // item's distance equals the size. For example with A, B, C pushed in that order,
        // search(A) is 3, equal to the size, so true; search(C) is 1, so false.
        int isStackBottom = mQuickMainStack.search(mMainFragment);
        if (!mQuickMainStack.empty() && isStackBottom == mQuickMainStack.size()) {
            return true;
        }
        return false;
    }

    /**
     * Plain flag for page logic, only stored and read here.
     */
    private boolean isShowEmpVideo;

    /**
     * 获取页面展示逻辑判断字段
     */
    public boolean isShowEmpVideo() {
        return isShowEmpVideo;
    }

    /**
     * 查询Splash1广告是否已加载
     */
    public boolean isSplash1Loaded() {
        // Delegates to the processor's isInitialized; false when no processor is set.
        if (mAdProcessor != null) {
            return mAdProcessor.isInitialized();
        }
        return false;
    }

    /**
     * 查询Splash2广告是否已加载
     */
    public boolean isSplash2Loaded() {
        // Delegates to the processor's isAdReady; false when no processor is set.
        if (mAdProcessor != null) {
            return mAdProcessor.isAdReady();
        }
        return false;
    }

    /**
     * 加入QQ群
     */
    public boolean joinQQGroup(Context context, String qq) {
        boolean state = true;
        // Appends the key to the group-join URI unencoded and starts it; the method returns false
        // and shows a toast if no app can handle the intent.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + qq));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            state = false;
            // 未安装手Q或安装的版本不支持
            ToastUtils.toast(R.string.hzwz_tips_qq_not_installed);
        }
        return state;
    }

    /**
     * 加载并展示开屏广告
     *
     * @param activity   上下文
     * @param adUnitId   广告代码
     * @param container  广告容器
     * @param adListener 广告回调
     */
    public void loadAndShowSplash(Activity activity, String adUnitId, ViewGroup container, final AdCallback adListener) {
        // With a processor the splash is loaded and shown into the container; without one the
        // callback gets an error with code "-1".
        if (mAdProcessor != null) {
            mAdProcessor.showSplashAd(activity, adUnitId, container, adListener);
        } else {
            if (adListener != null) {
                adListener.onAdLoadFailed(new WZAdError("-1", "未集成广告SDK"));
            }
        }
    }

    /**
     * 加载Splash1广告
     *
     * @param activity   上下文
     * @param adUnitId   广告代码位
     * @param adListener 广告回调
     */
    public void loadSplash1(Activity activity, String adUnitId, final AdCallback adListener) {
        // Loads through the processor's insert-ad method; the not-integrated error is the same as
        // for the other wrappers.
        if (mAdProcessor != null) {
            mAdProcessor.loadInsertAd(activity, adUnitId, adListener);
        } else {
            if (adListener != null) {
                adListener.onAdLoadFailed(new WZAdError("-1", "未集成广告SDK"));
            }
        }
    }

    /**
     * 加载Splash2广告
     *
     * @param activity   上下文
     * @param adUnitId   广告代码位
     * @param adListener 广告回调
     */
    public void loadSplash2(Activity activity, String adUnitId, final AdCallback adListener) {
        // Loads through the processor's splash2 method; nothing is shown until showSplash2 is
        // called.
        if (mAdProcessor != null) {
            mAdProcessor.loadSplash2Ad(activity, adUnitId, adListener);
        } else {
            if (adListener != null) {
                adListener.onAdLoadFailed(new WZAdError("-1", "未集成广告SDK"));
            }
        }
    }

    /**
     * 是否跳转单个Activity
     */
    public void needToSingleVideo(ChannelRemarkCallback callback) {

        // Works out on a background thread whether to use the single activity, answering through
        // the callback with 2 or 0. The APK channel extra "chRemark" wins: "2" gives 2 and any
        // other non-empty value gives 0. Next comes the cached channel type, where chRemark 4
        // gives 2 and anything else gives 0. Last, a network query is made and the answer is
        // cached; an error or failure gives 0.
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A read exception is printed and the method moves on to the cache and network
                    // steps instead of giving up.
                    String mStr = ApkChannelReader.getWalleExtra(XUtil.getContext(), "chRemark");
                    if (!TextUtils.isEmpty(mStr)) {
                        if ("2".equals(mStr)) {
                            if (null != callback) {
                                callback.onRemark(2);
                            }
                        } else {
                            callback.onRemark(0);
                        }
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A cached answer returns without a request, so the network is queried at most
                // until the first successful result.
                if (null != mChannelTypeBean) {
                    if (4 == mChannelTypeBean.getChRemark()) {
                        if (null != callback) {
                            callback.onRemark(2);
                        }
                    } else {
                        if (null != callback) {
                            callback.onRemark(0);
                        }
                    }
                    return;
                }


                // Uses the custom service variant with the arguments 5 and 10 instead of the
                // default one used in getAppChanel; the callback then runs from the HTTP observer
                // rather than from the executor task.
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getCustomService(5, 10, ApiServices.WzApi.class)
                                .checkChMark(HttpParams.buildEncryptedParams(null)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);
                                if (!resultBean.getError()) {
                                    mChannelTypeBean = resultBean.getJavaBean(ChannelTypeBean.class);
                                    if (null != mChannelTypeBean && 4 == mChannelTypeBean.getChRemark()) {
                                        if (null != callback) {
                                            callback.onRemark(2);
                                        }
                                    } else {
                                        if (null != callback) {
                                            callback.onRemark(0);
                                        }
                                    }

                                } else {
                                    if (null != callback) {
                                        callback.onRemark(0);
                                    }
                                }

                            }

                            @Override
                            public void onFail(String emsg) {
                                super.onFail(emsg);
                                if (null != callback) {
                                    callback.onRemark(0);
                                }
                            }

                        });
            }
        });
    }

    /**
     * 分发渠道备注回调
     */
    public interface ChannelRemarkCallback {
        /**
         * 是否跳转单个activity
         *
         * @param chRemark 0 维持原方案  2 跳转单个activity
         */
        default void onResult(int chRemark) {
        }

        /**
         * Callers receive the value through onResult unless they override onRemark directly.
         */
        default void onRemark(int chRemark) {
            onResult(chRemark);
        }
    }


    /**
     * 回到前台，检测通知栏权限
     */
    public void onResume() {
        // Acts only after PermissionHelper has marked a return from settings, and clears the mark
        // first so a later resume does not repeat the work. Nothing is reported when notifications
        // are still off.
        if (PermissionHelper.isReturnedFromSettings()) {
            //恢复
            PermissionHelper.setReturnedFromSettings(false);
            boolean mPermissionByOpen = NotificationManagerCompat.from(XUtil.getContext()).areNotificationsEnabled();
            if (!mPermissionByOpen) {
                return;
            }
            // Records the notification permission event; on success the held listener, if any,
            // gets OPEN_NOTIFICATION, which is why toAndroidPage keeps the listener in a field.
            DataApi.getInstance().addEventAction(11, "PLAT_NOTICE_POWER", new StatCallback() {
                @Override
                public void onFail(String message) {
                    //恢复
                    PermissionHelper.setReturnedFromSettings(false);
                }

                @Override
                public void onSuccess(String message) {
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onSuccess("OPEN_NOTIFICATION");
                        //恢复
                        PermissionHelper.setReturnedFromSettings(false);
                    }
                }
            });
            // Submits the notification task separately from the event above; only a result without
            // the error flag stores "notification_key" as true, and failures are ignored.
            PermissionHelper.submitTask("PLAT_NOTICE_POWER", new CommonObserver<ResultBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                }

                @Override
                public void onSuccess(ResultBean resultBean) {
                    super.onSuccess(resultBean);
                    if (!resultBean.getError()) {
                        SPUtils.putBoolean("notification_key", true);
                    }
                }

                @Override
                public void onFail(String emsg) {

                }
            });
        }
    }

    /**
     * Preloads ads for the activity through the processor; nothing happens without one.
     */
    public void preloadAd(Activity activity) {
        if (mAdProcessor != null) {
            mAdProcessor.preloadAdForActivity(activity);
        }
    }

    /**
     * 管理器将管理的权限处理器进行删除
     *
     * @param mMainFragment
     */
    public void removeBasisFragment(QuickMainFragment mMainFragment) {
        // Pops the current top whatever fragment is passed, and the argument only blocks the null
        // case; fragments must therefore be removed in the reverse order they were added, or the
        // wrong one leaves the stack.
        SdkLogger.error2("mMainFragment", "removeBasisFragment ______> " + mMainFragment);
        if (mMainFragment == null) {
            return;
        }
        // Stack.pop throws EmptyStackException when the stack is empty, so every removal must
        // follow a matching add.
        mQuickMainStack.pop();
        updateProcessor();
    }

    /**
     * 广告请求失败上报数据
     *
     * @param hzAdLocation 广告位id
     * @param adSource     广告来源
     * @param adLocation   自定义广告位code
     * @param segmentName  聚合广告策略id
     * @param wzAdError    错误码
     */
    public void reportAdError(String hzAdLocation, String adSource, String adLocation, String segmentName, WZAdError wzAdError) {
        // Forwards the failure report to the processor; without one it is dropped.
        if (mAdProcessor != null) {
            mAdProcessor.onAdFailed(hzAdLocation, adSource, adLocation, segmentName, wzAdError);
        }
    }

    /**
     * 聚合广告统计
     *
     * @param hzAdLocation 广告位id
     * @param adSource     广告信息
     * @param adLocation   自定义广告位code
     */
    public void reportAdStat(String hzAdLocation, WzAdInfo adSource, String adLocation) {
        // Forwards to the processor's click report with the ad info and location codes.
        if (mAdProcessor != null) {
            mAdProcessor.reportAdClick(hzAdLocation, adSource, adLocation);
        }
    }

    /**
     * 重置动态观看广告任务配置
     */
    public void resetDynamic() {
        // Reloads the dynamic config and copies the reward quota, full-screen quota and minimum
        // play time; if the manager returns null, the cache becomes null but the old numbers stay
        // in their fields.
        dynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (dynamicConfig != null) {
            rewardVideoNum = dynamicConfig.getAppIn().getWatchAndClickRVideoTaskNum();
            fullVideoNum = dynamicConfig.getAppIn().getWatchAndClickFVideoTaskNum();
            videoTime = dynamicConfig.getAppIn().getVt();
        }
    }

    /**
     * Takes effect only once until setDefaultBaseActivity clears the flag; synchronized so two
     * first calls cannot both pass the check.
     */
    public synchronized void setBaseActivity(Class<? extends Activity> cls) {
        if (hasBaseActivity) {
            return;
        }
        hasBaseActivity = true;
        mActivityCls = cls;
        // Only navigators already registered get the class here; those added later receive it from
        // updateProcessor on the next push or pop.
        for (QuickFragmentNavigator key : mQuickProcessores) {
            if (key != null) {
                key.activityClass = mActivityCls;
            }
        }
    }

    /**
     * 强制设置Activity类
     */
    public void setDefaultBaseActivity(Class<? extends Activity> cls) {
        // Replaces the class even after setBaseActivity ran and clears the flag so the next
        // setBaseActivity call applies; unlike setBaseActivity, it does not copy the class into
        // the navigators.
        this.mActivityCls = cls;
        hasBaseActivity = false;
    }

    /**
     * 设置广告显示位置的大小
     *
     * @param width  原生广告位宽度
     * @param height 原生广告位高度
     */
    public void setSegmentIdMap(int width, int height) {
        // Passes the native ad slot size to the processor.
        if (mAdProcessor != null) {
            mAdProcessor.onAdSizeChanged(width, height);
        }
    }

    /**
     * 设置页面展示逻辑判断字段
     */
    public void setShowEmpVideo(boolean showEmpVideo) {
        isShowEmpVideo = showEmpVideo;
    }

    /**
     * Stored only for startWzSingle; without it the intent there names a null class.
     */
    public void setSingleActivity(Class<? extends Activity> cls) {
        this.mSingleActivityCls = cls;
    }

    /**
     * Banner广告
     *
     * @param activity      上下文
     * @param adContainer   广告容器
     * @param adUnitId      广告代码
     * @param adsByPosition 业务内广告位id
     */
    public void showBannerAd(Activity activity, ViewGroup adContainer, String adUnitId, final int adsByPosition, final AdCallback adListener) {
        // Wraps the caller's callback so every event is forwarded unchanged; on show it also asks
        // FlowPolicyManager for a segment using the business position, the network name and the
        // fixed type value 4.
        if (mAdProcessor != null) {
            mAdProcessor.showBanner(activity, adContainer, adUnitId, new AdCallback() {
                @Override
                public void onAdShow(WzAdInfo wzAdInfo) {
                    if (adListener != null) {
                        adListener.onAdShow(wzAdInfo);
                    }
                    FlowPolicyManager.getInstance().requestSegment(adsByPosition, wzAdInfo.getNetworkType().getName(), 4);
                }

                @Override
                public void onRewardReached(long rewardAmount) {
                    if (adListener != null) {
                        adListener.onRewardReached(rewardAmount);
                    }
                }

                @Override
                public void onAdLoadFailed(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdLoadFailed(error);
                    }
                }

                @Override
                public void onAdClosed() {
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onAdShowError(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdShowError(error);
                    }
                }

                @Override
                public void onAdCompleted() {
                    if (adListener != null) {
                        adListener.onAdCompleted();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdLoadTimeout(long rewardAmount) {
                    if (adListener != null) {
                        adListener.onAdLoadTimeout(rewardAmount);
                    }
                }
            });
        } else {
            if (adListener != null) {
                adListener.onAdLoadFailed(new WZAdError("-1", "未集成广告SDK"));
            }
        }
    }

    /**
     * 信息流展示入参
     *
     * @param adContainer   广告容器
     * @param adUnitId      广告代码id
     * @param adsByPosition 业务内广告位id
     */
    public void showInfoFlow(ViewGroup adContainer, String adUnitId, final int adsByPosition, final AdCallback adListener) {
        if (mAdProcessor != null) {
            // Same forwarding wrapper as showBannerAd, but the segment request on show uses the
            // type value 6.
            mAdProcessor.showFeedAd(adContainer, adUnitId, new AdCallback() {
                @Override
                public void onAdShow(WzAdInfo wzAdInfo) {
                    if (adListener != null) {
                        adListener.onAdShow(wzAdInfo);
                    }
                    FlowPolicyManager.getInstance().requestSegment(adsByPosition, wzAdInfo.getNetworkType().getName(), 6);
                }

                @Override
                public void onRewardReached(long rewardAmount) {
                    if (adListener != null) {
                        adListener.onRewardReached(rewardAmount);
                    }
                }

                @Override
                public void onAdLoadFailed(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdLoadFailed(error);
                    }
                }

                @Override
                public void onAdClosed() {
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onAdShowError(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdShowError(error);
                    }
                }

                @Override
                public void onAdCompleted() {
                    if (adListener != null) {
                        adListener.onAdCompleted();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdLoadTimeout(long rewardAmount) {
                    if (adListener != null) {
                        adListener.onAdLoadTimeout(rewardAmount);
                    }
                }
            });
        } else {
            if (adListener != null) {
                adListener.onAdLoadFailed(new WZAdError("-1", "未集成广告SDK"));
            }
        }

    }

    /**
     * 混合回调，业务内自作判断广告类型
     *
     * @param activity   上下文活动页面
     * @param parentName 广告位主id
     * @param adUnitId   广告唯一级别
     * @param width      广告宽度
     * @param height     广告高度
     * @param showCount  动态显示数量
     * @param adListener 混合自渲染广告回调
     */
    public void showMixAd(Activity activity, String parentName, String adUnitId, int width, int height, int showCount, AdListener adListener) {
        if (mAdProcessor != null) {
            // Forwards every event, and on show first requests a segment with position 0 and a
            // type picked by viewId: 0 gives 2, 1 gives 5 and 2 gives 1. Any other viewId makes no
            // request but is still forwarded.
            mAdProcessor.loadExpressAd(activity, parentName, adUnitId, width, height, showCount, new AdListener() {
                @Override
                public void onAdClosed(int viewId) {
                    if (adListener != null) {
                        adListener.onAdClosed(viewId);
                    }
                }

                @Override
                public void onAdFilled(int errorCode) {
                    if (adListener != null) {
                        adListener.onAdFilled(errorCode);
                    }
                }

                @Override
                public void onAdFailed(int viewId, String msg) {
                    if (adListener != null) {
                        adListener.onAdFailed(viewId, msg);
                    }
                }

                @Override
                public void onAdShown(int viewId, WzAdInfo wzAdInfo) {
                    if (viewId == 0) {
                        FlowPolicyManager.getInstance().requestSegment(0, wzAdInfo.getNetworkType().getName(), 2);
                    } else if (viewId == 1) {
                        FlowPolicyManager.getInstance().requestSegment(0, wzAdInfo.getNetworkType().getName(), 5);
                    } else if (viewId == 2) {
                        FlowPolicyManager.getInstance().requestSegment(0, wzAdInfo.getNetworkType().getName(), 1);
                    }
                    if (adListener != null) {
                        adListener.onAdShown(viewId, wzAdInfo);
                    }
                }
            });
        } else {
            if (adListener != null) {
                // Without a processor the mixed ad listener gets viewId 0 and the not-integrated
                // message.
                adListener.onAdFailed(0, "未集成广告SDK");
            }
        }
    }

    /**
     * 模板实时自渲染
     *
     * @param activity      上下文页面
     * @param adContainer   广告容器
     * @param adUnitId      广告ID，配置后台
     * @param type          广告类型
     * @param size          模板尺寸
     * @param adsByPosition 业务内广告位id
     */
    public void showRealTimeInfoFlow(Activity activity, ViewGroup adContainer, String adUnitId, int type, Size size, final int adsByPosition, final AdCallback adListener) {
        if (mAdProcessor != null) {
            // Express banner wrapper with the same forwarding; the segment request on show uses
            // type 6 like the info flow.
            mAdProcessor.showExpressBanner(activity, adContainer, adUnitId, type, size, new AdCallback() {
                @Override
                public void onAdShow(WzAdInfo wzAdInfo) {
                    if (adListener != null) {
                        adListener.onAdShow(wzAdInfo);
                    }
                    FlowPolicyManager.getInstance().requestSegment(adsByPosition, wzAdInfo.getNetworkType().getName(), 6);
                }

                @Override
                public void onRewardReached(long rewardAmount) {
                    if (adListener != null) {
                        adListener.onRewardReached(rewardAmount);
                    }
                }

                @Override
                public void onAdLoadFailed(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdLoadFailed(error);
                    }
                }

                @Override
                public void onAdClosed() {
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onAdShowError(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdShowError(error);
                    }
                }

                @Override
                public void onAdCompleted() {
                    if (adListener != null) {
                        adListener.onAdCompleted();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdLoadTimeout(long rewardAmount) {
                    if (adListener != null) {
                        adListener.onAdLoadTimeout(rewardAmount);
                    }
                }
            });
        } else {
            if (adListener != null) {
                adListener.onAdLoadFailed(new WZAdError("-1", "未集成广告SDK"));
            }
        }
    }

    /**
     * 展示Splash1广告
     *
     * @param container 广告容器
     */
    public void showSplash1(ViewGroup container) {
        if (mAdProcessor != null) {
            // Shows the preloaded splash1 ad in the container; nothing happens without a
            // processor.
            mAdProcessor.showSplash1Ad(container);
        }
    }

    /**
     * 展示Splash2广告
     *
     * @param container 广告容器
     */
    public void showSplash2(ViewGroup container) {
        if (mAdProcessor != null) {
            // Delegates to the processor's hideAdView with the container.
            mAdProcessor.hideAdView(container);
        }
    }

    /**
     * 使用android:nativePage跳转到App端的页面
     *
     * @param context 上下文
     * @param opt_key 功能标识
     */
    public void startWithAndroid(Context context, String opt_key) {
        // Routes as an Android mod type with an empty parameter, no listener and normal jump type.
        start(context, ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android(), opt_key, "", null, 0);
    }

    /**
     * 跳转到H5页面
     *
     * @param context     上下文
     * @param url_address 地址
     */
    public void startWithH5(Context context, String url_address, String params) {
        // Routes as the in-app URL mod type, so toH5 checks the address and opens it on the main
        // fragment.
        start(context, ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_mine_url(), url_address, params, null, 0);
    }

    /**
     * 使用android:nativePage跳转到App端的页面
     *
     * @param context 上下文
     * @param opt_key 功能标识
     * @param param   功能参数
     */
    public void startWithAndroid(Context context, String opt_key, String param) {
        // Same as the two-argument overload but passes the parameter through to the page.
        start(context, ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android(), opt_key, param, null, 0);
    }

    /**
     * 直接跳转到APP的某个页面
     *
     * @param context  上下文
     * @param optCode
     * @param optParam
     */
    public void startWz(Context context, String optCode, String optParam) {
        SdkLogger.error2("JChan", optCode + " ______> " + optParam + "_______> class: " + mActivityCls);
        // Launches the host activity when its class is set and it either does not exist yet or is
        // not the current activity; otherwise the code is routed in-process. For example, if the
        // host is already on top, the page opens as a fragment instead of starting a second host.
        if (mActivityCls != null && (!XUtil.getActivityLifecycleHelper().isActivityExist(mActivityCls) || null == XUtil.getActivityLifecycleHelper().getCurrentActivity() || !mActivityCls.equals(XUtil.getActivityLifecycleHelper().getCurrentActivity().getClass()))) {
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it; the code and parameter
            // travel as intent extras, and a launch failure is only logged.
            Intent intent = new Intent(context, mActivityCls);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(KEY_FUNC_OPT, optCode);
            intent.putExtra(KEY_FUNC_PARAM, optParam);
            try {
                SdkLogger.error2("JChan", optCode + " ______> " + optParam);
                context.startActivity(intent);
            } catch (Throwable e) {
                SdkLogger.errorThrowable("启动玩赚模块失败", e);
            }
        } else {
            SdkLogger.error2("JChan", optCode + " ______> startWithAndroid");
            startWithAndroid(context, optCode, optParam);
        }
    }

    /**
     * 主页面未初始化时跳转到单独的Activity进行处理
     *
     * @param context  当前上下文
     * @param optCode  代码key
     * @param optParam 代码param
     */
    public void startWzSingle(Context context, String optCode, String optParam, OperateListener mListener) {
        // WeChat binding is handled directly here, which assumes the context is an Activity
        // because of the cast.
        if ("OPERATE_BIND_WECHAT".equals(optCode)) {
            bindWechat((Activity) context, mListener);
            return;
        }
        // Every other code is sent to the single activity as extras; a failure to start it is only
        // logged.
        Intent intent = new Intent(context, mSingleActivityCls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_FUNC_OPT, optCode);
        intent.putExtra(KEY_FUNC_PARAM, optParam);
        try {
            SdkLogger.error2("JChan", optCode + " ______> " + optParam);
            context.startActivity(intent);
        } catch (Throwable e) {
            SdkLogger.errorThrowable("启动玩赚模块失败", e);
        }
    }

    /**
     * 同步下架 聚合广告
     */
    public void updateLimitAd() {
        // Delegates to the processor's cancelLoading; nothing happens without one.
        if (mAdProcessor != null) {
            mAdProcessor.cancelLoading();
        }
    }

    /**
     * 同步下架banner广告
     */
    public void updateLimitBannerAd() {
        // Delegates to the processor's resumeAds.
        if (mAdProcessor != null) {
            mAdProcessor.resumeAds();
        }
    }

    /**
     * 同步下架全屏广告
     */
    public void updateLimitFullAd() {
        // Delegates to the processor's pauseAds.
        if (mAdProcessor != null) {
            mAdProcessor.pauseAds();
        }
    }

    /**
     * 同步下架 信息流广告
     */
    public void updateLimitInfoAd() {
        // Delegates to the processor's checkAdStatus.
        if (mAdProcessor != null) {
            mAdProcessor.checkAdStatus();
        }
    }

    /**
     * 同步下架插屏广告
     */
    public void updateLimitInterstitialAd() {
        // Delegates to the processor's release.
        if (mAdProcessor != null) {
            mAdProcessor.release();
        }
    }

    /**
     * 同步下架激励广告
     */
    public void updateLimitRewardAd() {
        // Delegates to the processor's preloadAds.
        if (mAdProcessor != null) {
            mAdProcessor.preloadAds();
        }
    }

    /**
     * 全屏视频广告
     *
     * @param activity      上下文
     * @param adUnitId      广告代码
     * @param showCountdown 是否展示倒计时
     * @param adsByPosition 业务内广告位id
     * @param adListener    广告监听
     */
    public void watchFullVideo(Activity activity, String adUnitId, boolean showCountdown, final int adsByPosition, final AdCallback adListener) {
        // Without a network the callback gets the network error and a toast shows before any
        // processor check, so nothing is loaded.
        if (NetworkUtils.NetState.NET_NO == NetworkUtils.getNetStateType()) {
            if (adListener != null) {
                adListener.onAdLoadFailed(WZAdError.VOICE_AD_NETWORK_ERROR);
            }
            ToastUtils.toast(R.string.hzwz_tips_no_network);
            return;
        }
        if (mAdProcessor != null) {
            // Loads a full-screen ad and forwards every event; on show it also requests a segment
            // with type 2. Unlike the reward wrapper, it does not save the ad info.
            mAdProcessor.loadSplashAd(activity, adUnitId, showCountdown, new AdCallback() {
                @Override
                public void onAdShow(WzAdInfo wzAdInfo) {
                    if (adListener != null) {
                        adListener.onAdShow(wzAdInfo);
                    }
                    FlowPolicyManager.getInstance().requestSegment(adsByPosition, wzAdInfo.getNetworkType().getName(), 2);
                }

                @Override
                public void onRewardReached(long rewardAmount) {
                    if (adListener != null) {
                        adListener.onRewardReached(rewardAmount);
                    }
                }

                @Override
                public void onAdLoadFailed(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdLoadFailed(error);
                    }
                }

                @Override
                public void onAdClosed() {
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onAdShowError(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdShowError(error);
                    }
                }

                @Override
                public void onAdCompleted() {
                    if (adListener != null) {
                        adListener.onAdCompleted();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdLoadTimeout(long rewardAmount) {
                    if (adListener != null) {
                        adListener.onAdLoadTimeout(rewardAmount);
                    }
                }
            });
        } else {
            if (adListener != null) {
                adListener.onAdLoadFailed(new WZAdError("-1", "未集成广告SDK"));
            }
        }
    }

    /**
     * 插屏广告
     *
     * @param activity      上下文
     * @param adUnitId      广告代码
     * @param showCountdown 是否展示倒计时
     * @param adsByPosition 业务内广告位id
     * @param adListener    广告监听
     */
    public void watchInterstitialVideo(Activity activity, String adUnitId, boolean showCountdown, final int adsByPosition, final AdCallback adListener) {
        // Same network precheck as the full-screen wrapper.
        if (NetworkUtils.NetState.NET_NO == NetworkUtils.getNetStateType()) {
            if (adListener != null) {
                adListener.onAdLoadFailed(WZAdError.VOICE_AD_NETWORK_ERROR);
            }
            ToastUtils.toast(R.string.hzwz_tips_no_network);
            return;
        }
        if (mAdProcessor != null) {
            // Loads an interstitial and forwards every event; the segment request on show uses
            // type 5.
            mAdProcessor.loadInterstitialAd(activity, adUnitId, showCountdown, new AdCallback() {
                @Override
                public void onAdShow(WzAdInfo wzAdInfo) {
                    if (adListener != null) {
                        adListener.onAdShow(wzAdInfo);
                    }
                    FlowPolicyManager.getInstance().requestSegment(adsByPosition, wzAdInfo.getNetworkType().getName(), 5);
                }

                @Override
                public void onRewardReached(long rewardAmount) {
                    if (adListener != null) {
                        adListener.onRewardReached(rewardAmount);
                    }
                }

                @Override
                public void onAdLoadFailed(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdLoadFailed(error);
                    }
                }

                @Override
                public void onAdClosed() {
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onAdShowError(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdShowError(error);
                    }
                }

                @Override
                public void onAdCompleted() {
                    if (adListener != null) {
                        adListener.onAdCompleted();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdLoadTimeout(long rewardAmount) {
                    if (adListener != null) {
                        adListener.onAdLoadTimeout(rewardAmount);
                    }
                }
            });
        } else {
            if (adListener != null) {
                adListener.onAdLoadFailed(new WZAdError("-1", "未集成广告SDK"));
            }
        }
    }

    /**
     * 激励视频广告
     *
     * @param activity      上下文
     * @param adUnitId      广告代码
     * @param showCountdown 是否展示倒计时
     * @param adsByPosition 业务内广告位id
     * @param adListener    广告监听
     */
    public void watchRewardVideo(Activity activity, String adUnitId, boolean showCountdown, final int adsByPosition, final AdCallback adListener) {
        // Same network precheck; the reward ad is only loaded when a network is present.
        if (NetworkUtils.NetState.NET_NO == NetworkUtils.getNetStateType()) {
            if (adListener != null) {
                adListener.onAdLoadFailed(WZAdError.VOICE_AD_NETWORK_ERROR);
            }
            ToastUtils.toast(R.string.hzwz_tips_no_network);
            return;
        }
        if (mAdProcessor != null) {
            mAdProcessor.loadRewardVideo(activity, adUnitId, showCountdown, new AdCallback() {
                @Override
                public void onAdShow(WzAdInfo wzAdInfo) {
                    if (adListener != null) {
                        adListener.onAdShow(wzAdInfo);
                    }
                    // Appends this ad's ecpm and a semicolon to today's stored string, so two
                    // shows with 1.2 and 3.4 give "1.2;3.4;". The ad info is saved before the
                    // segment request with type 1.
                    TodaySpUtils.putString("rewardEcpm", TodaySpUtils.getString("rewardEcpm", "") + wzAdInfo.getEcpm() + ";");
                    saveAdInfo(wzAdInfo);
                    FlowPolicyManager.getInstance().requestSegment(adsByPosition, wzAdInfo.getNetworkType().getName(), 1);
                }

                @Override
                public void onRewardReached(long rewardAmount) {
                    if (adListener != null) {
                        adListener.onRewardReached(rewardAmount);
                    }
                }

                @Override
                public void onAdLoadFailed(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdLoadFailed(error);
                    }
                }

                @Override
                public void onAdClosed() {
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onAdShowError(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdShowError(error);
                    }
                }

                @Override
                public void onAdCompleted() {
                    if (adListener != null) {
                        adListener.onAdCompleted();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdLoadTimeout(long rewardAmount) {
                    if (adListener != null) {
                        adListener.onAdLoadTimeout(rewardAmount);
                    }
                }
            });
        } else {
            if (adListener != null) {
                adListener.onAdLoadFailed(new WZAdError("-1", "未集成广告SDK"));
            }
        }
    }

    /**
     * 看视频：按动态配置在激励视频和全屏视频之间循环播放
     *
     * @param activity 上下文
     * @param adUnitId 广告代码
     * @param listener 操作监听
     * @param type     为1时不检查冷却时间
     * @param mOptCode 来源场景
     */
    private void watchVideo(Activity activity, String adUnitId, final OperateListener listener, final int type, final String mOptCode) {
        // Calls openBarrierFree with a 120-second window before any check, so it happens even when
        // the call then fails.
        DataApi.getInstance().openBarrierFree(activity, 120 * 1000L);
        // The config is loaded only when not cached; a second null check then fails the call if
        // loading also gave nothing.
        if (null == dynamicConfig) {
            resetDynamic();
        }
        if (null == dynamicConfig) {
            if (null != listener) {
                listener.onFail("OPERATE_WATCH_VIDEO", "动态配置为空");
            }
            return;
        }

        // Both quotas at 0 must fail here: otherwise neither branch below is taken, and the reset
        // branch would call this method again forever.
        if (rewardVideoNum == 0 && fullVideoNum == 0) {
            if (null != listener) {
                listener.onFail("OPERATE_WATCH_VIDEO", "动态配置错误");
            }
            return;
        }
        // A destroyed activity fails before any ad is requested.
        if (activity.isDestroyed()) {
            if (null != listener) {
                listener.onFail("OPERATE_WATCH_VIDEO", "activity已销毁");
            }
            return;
        }

        //统计用的来源分类
        int mEmp;
        // Picks the statistics source passed as the segment request's first argument: the gift
        // video ad id gives 1, sign-in gives 2, the video activity code gives 3, and anything else
        // gives 0.
        if (ContentConfig.mBaseFinalBean.getHzAdLocation().getCPLLOOKGIFTVIDEO().equals(adUnitId)) {
            mEmp = 1;
        } else if ("SIGN_IN_TASKS".equals(mOptCode)) {
            mEmp = 2;
        } else if ("OPEN_VIDEO_ACTIVITIE".equals(mOptCode)) {
            mEmp = 3;
        } else {
            mEmp = 0;
        }

        // Counters persist in SPUtils, so the cycle position survives restarts; they are read once
        // here and captured by the callbacks below.
        int rewardsNum = (int) SPUtils.get(LOOP_WATCH_REWARD_NUM, 0);

        int fullNum = (int) SPUtils.get(LOOP_WATCH_FULL_NUM, 0);

        SdkLogger.debug2("wzsdk db", "当前激励视频播放数：" + rewardVideoNum + "\n" +
                "当前全屏视频播放数：" + fullVideoNum + "\n" +
                "当前已播放激励视频数：" + rewardsNum + "\n" +
                "当前已播放全屏视频数：" + fullNum + "\n");
        // Reset before choosing a branch, so a reward from an earlier play cannot carry over into
        // this one's onRewardResult.
        isReward = false;
        //若激励视频个数未达最大值，显示激励视频，否则显示全屏视频
        if (rewardsNum < rewardVideoNum) {
            // Reward branch, taken while fewer reward videos than the quota have been shown in
            // this cycle.
            SdkLogger.debugMessage("wzsdk db 这是激励视频");
            //激励视频
            long watchVideoTime = getWatchVideoTime(mOptCode);
            // Cooldown check below: unless type is 1, the call stops with only a toast when too
            // little time has passed since this scene's last close. For example, with a 30000 ms
            // interval, a last close at 100000 and now at 120000, the gap of 20000 is too short;
            // the listener gets no callback in that case.
            SdkLogger.debug2("wzsdk db", "冷却时间：" + IntervalTime + "====上一次任务激励视频关闭时间：" + watchVideoTime);

            //距上一次关闭的时间（毫秒）小于冷却时间时，提示用户稍后重试
            if (type != 1 && System.currentTimeMillis() - watchVideoTime < IntervalTime) {
                ToastUtils.toast("视频准备中，请稍后再试");
                SdkLogger.debug2("wzsdk db", "视频准备中，请稍后再试");
                return;
            }

            if (mAdProcessor != null) {
                // Loads a reward video with the countdown flag set to true; the callbacks below
                // update counters, timestamps and the listener.
                mAdProcessor.loadRewardVideo(activity, adUnitId, true, new AdCallback() {
                    @Override
                    public void onAdShow(WzAdInfo wzAdInfo) {
                        // Counts the video when it shows, storing the start value plus one, so a
                        // later play in the same cycle reads the new count.
                        SPUtils.put(LOOP_WATCH_REWARD_NUM, (rewardsNum + 1));
                        TodaySpUtils.putString("rewardEcpm", TodaySpUtils.getString("rewardEcpm", "") + wzAdInfo.getEcpm() + ";");
                        saveAdInfo(wzAdInfo);
                        if (null != listener) {
                            listener.onAdInfo(wzAdInfo);
                        }
                        // Uses the adProviderKey and adType that saveAdInfo has just stored,
                        // together with the source code chosen above.
                        FlowPolicyManager.getInstance().requestSegment(mEmp, adProviderKey, adType);
                    }

                    @Override
                    public void onRewardReached(long rewardAmount) {
                        // Only marks the reward; the listener hears about it when the ad closes,
                        // through onRewardResult.
                        isReward = true;//发放激励，此广告有效
                    }

                    @Override
                    public void onAdLoadFailed(WZAdError error) {
                        if (listener != null) {
                            listener.onFail("OPERATE_WATCH_VIDEO", error.getErrorMsg());
                        }
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdShowError(WZAdError error) {
                        if (listener != null) {
                            listener.onFail("OPERATE_WATCH_VIDEO", error.getErrorMsg());
                        }
                        // A show error also counts as a play, so the cycle moves on rather than
                        // retrying the same slot.
                        SPUtils.put(LOOP_WATCH_REWARD_NUM, (rewardsNum + 1));
                    }

                    @Override
                    public void onAdCompleted() {
                        if (listener != null) {
                            listener.onVideoPlayComplete();
                        }
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdLoadTimeout(long rewardAmount) {
                        // Treated as the close event: rewardAmount is read as the play length. The
                        // close time is stored under the scene's key, matching the keys
                        // getWatchVideoTime reads; an empty scene code stores nothing, so that
                        // scene never enters cooldown.
                        SdkLogger.debug2("wzsdk db", "onRewardVideoClosed");
                        if (!TextUtils.isEmpty(mOptCode)) {
                            if ("COOLING_DAILY_TASKS".equals(mOptCode)) {
                                SPUtils.put(LOOP_WATCH_COOLING_DAILY_TASKS_REWARD_TIME, System.currentTimeMillis());
                            } else if ("ACHIEVEMENT_TASKS".equals(mOptCode)) {
                                SPUtils.put(LOOP_WATCH_ACHIEVEMENT_TASKS_REWARD_TIME, System.currentTimeMillis());
                            } else if ("SIGN_IN_TASKS".equals(mOptCode)) {
                                SPUtils.put(LOOP_WATCH_SIGN_IN_TASKS_REWARD_TIME, System.currentTimeMillis());
                            } else if ("NEWCOMER_TASKS".equals(mOptCode)) {
                                SPUtils.put(LOOP_WATCH_NEWCOMER_TASKS_REWARD_TIME, System.currentTimeMillis());
                            } else if ("OPERATE_VOICE_RED_POCKET".equals(mOptCode)) {//语音红包
                                SPUtils.put(LOOP_WATCH_VIDEO_RED_REWARD_TIME, System.currentTimeMillis());
                            } else {
                                SPUtils.putLong(LOOP_WATCH_REWARD_TIME + mOptCode, System.currentTimeMillis());
                            }
                        }
                        if (listener != null) {
                            //播放时长小于配置的时长时，视为播放失败，无奖励发放
                            if (videoTime <= 0) {
                                videoTime = 5000;
                            }
                            // A play shorter than the minimum fails with a no-reward toast. For
                            // example, if the config gave 0, the minimum becomes 5000, so a value
                            // of 3000 fails while 6000 succeeds and then reports isReward.
                            if (rewardAmount < videoTime) {
                                listener.onFail("OPERATE_WATCH_VIDEO", "暂无奖励！");
                                ToastUtils.toast("暂无奖励！");
                            } else {
                                listener.onSuccess("OPERATE_WATCH_VIDEO");
                                listener.onRewardResult(isReward);//统计播放激励视频后的奖励情况
                            }
                        }
                    }
                });
            } else {
                if (null != listener) {
                    listener.onFail("OPERATE_WATCH_VIDEO", "未集成广告SDK");
                }
            }
        } else if (fullNum < fullVideoNum) {
            // Full-screen branch, taken once the reward quota is used up and fewer full-screen
            // videos than the quota have been shown; it has its own last-close key and the same
            // cooldown rule, with the listener again not called on cooldown.
            SdkLogger.debugMessage("wzsdk db 这是全屏视频");
            //全屏视频
            long videoTime = (long) SPUtils.get(LOOP_WATCH_FUll_TIME, 0l);

            //距上一次关闭的时间（毫秒）小于冷却时间时，提示用户稍后重试
            if (type != 1 && System.currentTimeMillis() - videoTime < IntervalTime) {
                ToastUtils.toast("视频准备中，请稍后再试");
                return;
            }

            if (mAdProcessor != null) {
                // Loads the full-screen ad with the countdown shown; its success depends on play
                // completion, not on the minimum play length.
                mAdProcessor.loadSplashAd(activity, adUnitId, true, new AdCallback() {
                    @Override
                    public void onAdShow(WzAdInfo wzAdInfo) {
                        // Counts the full-screen video on show and appends its ecpm to today's
                        // full-screen string, in the same format as the reward string.
                        SPUtils.put(LOOP_WATCH_FULL_NUM, (fullNum + 1));
                        TodaySpUtils.putString("fullEcpm", TodaySpUtils.getString("fullEcpm", "") + wzAdInfo.getEcpm() + ";");
                        saveAdInfo(wzAdInfo);
                        FlowPolicyManager.getInstance().requestSegment(mEmp, adProviderKey, adType);
                    }

                    @Override
                    public void onRewardReached(long rewardAmount) {
                        isReward = true;//发放激励，此广告有效
                    }

                    @Override
                    public void onAdLoadFailed(WZAdError error) {
                        if (listener != null) {
                            listener.onFail("OPERATE_WATCH_VIDEO", error.getErrorMsg());
                        }
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdShowError(WZAdError error) {
                        // A show error counts as a play but, unlike the reward branch, tells the
                        // listener nothing.
                        SPUtils.put(LOOP_WATCH_FULL_NUM, (fullNum + 1));
                    }

                    @Override
                    public void onAdCompleted() {
                        // Completion reports both play complete and success, so full-screen
                        // success comes from this event rather than from the close.
                        if (listener != null) {
                            listener.onVideoPlayComplete();
                        }
                        if (listener != null) {
                            listener.onSuccess("OPERATE_WATCH_VIDEO");
                        }
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdLoadTimeout(long rewardAmount) {
                        // Close reports the reward flag and stores the full-screen close time that
                        // the next cooldown check reads.
                        if (listener != null) {
                            listener.onRewardResult(isReward);//统计播放视频后的奖励情况
                        }
                        SPUtils.put(LOOP_WATCH_FUll_TIME, System.currentTimeMillis());
                    }
                });
            } else {
                if (null != listener) {
                    listener.onFail("OPERATE_WATCH_VIDEO", "未集成广告SDK");
                }
            }
        } else {
            // Both quotas used up: clear both counters, reload the config and call again, which
            // normally starts a new cycle with a reward video. For example, with quotas of 2 and 1
            // the counts run (0,0) reward, (1,0) reward, (2,0) full-screen, then (2,1) resets and
            // plays a reward video.
            SdkLogger.debugMessage("wzsdk db 重置视频");
            SPUtils.put(LOOP_WATCH_REWARD_NUM, 0);
            SPUtils.put(LOOP_WATCH_FULL_NUM, 0);
            resetDynamic();
            watchVideo(activity, adUnitId, listener, type, mOptCode);
        }
    }

    /**
     * 观看游戏视频
     *
     * @param activity
     * @param adUnitId
     * @param listener
     */
    public void watchGameVideo(Activity activity, String adUnitId, final OperateListener listener) {
        // Same quota cycle and shared counters as watchVideo, so plays here advance watchVideo's
        // cycle too. It has no cooldown check, no segment request and no countdown, and ad events
        // report under OPERATE_WATCH_VIDEO while only the config failures use the game code.
        DataApi.getInstance().openBarrierFree(activity, 120 * 1000L);
        if (null == dynamicConfig) {
            resetDynamic();
        }
        if (null == dynamicConfig) {
            if (null != listener) {
                listener.onFail("OPERATE_WATCH_GAME_VIDEO", "动态配置为空");
            }
            return;
        }
        if (rewardVideoNum == 0 && fullVideoNum == 0) {
            if (null != listener) {
                listener.onFail("OPERATE_WATCH_GAME_VIDEO", "动态配置错误");
            }
            return;
        }
        if (activity.isDestroyed()) {
            if (null != listener) {
                listener.onFail("OPERATE_WATCH_GAME_VIDEO", "activity已销毁");
            }
            return;
        }
        // Reads the same persisted counters as watchVideo, captured by the callbacks below.
        int rewardsNum = (int) SPUtils.get(LOOP_WATCH_REWARD_NUM, 0);
        int fullNum = (int) SPUtils.get(LOOP_WATCH_FULL_NUM, 0);

        SdkLogger.debug2("wzsdk db", "当前激励视频播放数：" + rewardVideoNum + "\n" +
                "当前全屏视频播放数：" + fullVideoNum + "\n" +
                "当前已播放激励视频数：" + rewardsNum + "\n" +
                "当前已播放全屏视频数：" + fullNum + "\n");
        isReward = false;
        //若激励视频个数未达最大值，显示激励视频，否则显示全屏视频
        if (rewardsNum < rewardVideoNum) {
            SdkLogger.debugMessage("wzsdk db 这是激励视频");
            if (mAdProcessor != null) {
                // The countdown flag is false here, unlike watchVideo; the show handler counts the
                // play, saves the ad info and passes it to the listener.
                mAdProcessor.loadRewardVideo(activity, adUnitId, false, new AdCallback() {
                    @Override
                    public void onAdShow(WzAdInfo wzAdInfo) {
                        SPUtils.put(LOOP_WATCH_REWARD_NUM, (rewardsNum + 1));
                        TodaySpUtils.putString("rewardEcpm", TodaySpUtils.getString("rewardEcpm", "") + wzAdInfo.getEcpm() + ";");
                        saveAdInfo(wzAdInfo);
                        if (null != listener) {
                            listener.onAdInfo(wzAdInfo);
                        }
                    }

                    @Override
                    public void onRewardReached(long rewardAmount) {
                        isReward = true;//发放激励，此广告有效
                    }

                    @Override
                    public void onAdLoadFailed(WZAdError error) {
                        if (listener != null) {
                            listener.onFail("OPERATE_WATCH_VIDEO", error.getErrorMsg());
                        }
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdShowError(WZAdError error) {
                        if (listener != null) {
                            listener.onFail("OPERATE_WATCH_VIDEO", error.getErrorMsg());
                        }
                        // A show error counts as a play, as in watchVideo, so the cycle moves on.
                        SPUtils.put(LOOP_WATCH_REWARD_NUM, (rewardsNum + 1));
                    }

                    @Override
                    public void onAdCompleted() {
                        if (listener != null) {
                            listener.onVideoPlayComplete();
                        }
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdLoadTimeout(long rewardAmount) {
                        // Close applies the same minimum play length rule as watchVideo but stores
                        // no per-scene timestamp, since this method has no cooldown.
                        SdkLogger.debug2("wzsdk db", "onRewardVideoClosed");
                        if (listener != null) {
                            //播放时长小于配置的时长时，视为播放失败，无奖励发放
                            if (videoTime <= 0) {
                                videoTime = 5000;
                            }
                            if (rewardAmount < videoTime) {
                                listener.onFail("OPERATE_WATCH_VIDEO", "暂无奖励！");
                                ToastUtils.toast("暂无奖励！");
                            } else {
                                listener.onSuccess("OPERATE_WATCH_VIDEO");
                                listener.onRewardResult(isReward);//统计播放激励视频后的奖励情况
                            }
                        }
                    }
                });
            } else {
                if (null != listener) {
                    listener.onFail("OPERATE_WATCH_VIDEO", "未集成广告SDK");
                }
            }
        } else if (fullNum < fullVideoNum) {
            SdkLogger.debugMessage("wzsdk db 这是全屏视频");
            if (mAdProcessor != null) {
                // Full-screen branch with the countdown off; it counts on show and records the
                // shared full-screen close time, which watchVideo's cooldown check then reads.
                mAdProcessor.loadSplashAd(activity, adUnitId, false, new AdCallback() {
                    @Override
                    public void onAdShow(WzAdInfo wzAdInfo) {
                        SPUtils.put(LOOP_WATCH_FULL_NUM, (fullNum + 1));
                        TodaySpUtils.putString("fullEcpm", TodaySpUtils.getString("fullEcpm", "") + wzAdInfo.getEcpm() + ";");
                        saveAdInfo(wzAdInfo);
                    }

                    @Override
                    public void onRewardReached(long rewardAmount) {
                        isReward = true;//发放激励，此广告有效
                    }

                    @Override
                    public void onAdLoadFailed(WZAdError error) {
                        if (listener != null) {
                            listener.onFail("OPERATE_WATCH_VIDEO", error.getErrorMsg());
                        }
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdShowError(WZAdError error) {
                        // A show error counts the play but tells the listener nothing.
                        SPUtils.put(LOOP_WATCH_FULL_NUM, (fullNum + 1));
                    }

                    @Override
                    public void onAdCompleted() {
                        if (listener != null) {
                            listener.onVideoPlayComplete();
                        }
                        if (listener != null) {
                            listener.onSuccess("OPERATE_WATCH_VIDEO");
                        }
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdLoadTimeout(long rewardAmount) {
                        if (listener != null) {
                            listener.onRewardResult(isReward);//统计播放视频后的奖励情况
                        }
                        // Stores the close time under the full-screen key shared with watchVideo.
                        SPUtils.put(LOOP_WATCH_FUll_TIME, System.currentTimeMillis());
                    }
                });
            } else {
                if (null != listener) {
                    listener.onFail("OPERATE_WATCH_VIDEO", "未集成广告SDK");
                }
            }
        } else {
            // Same reset and recursion as watchVideo; the zero-quota check above keeps it from
            // looping.
            SdkLogger.debugMessage("wzsdk db 重置视频");
            SPUtils.put(LOOP_WATCH_REWARD_NUM, 0);
            SPUtils.put(LOOP_WATCH_FULL_NUM, 0);
            resetDynamic();
            watchGameVideo(activity, adUnitId, listener);
        }
    }

    /**
     * 观看语音视频
     *
     * @param activity
     * @param adUnitId
     * @param listener
     */
    private void watchVoiceVideo(Activity activity, String adUnitId, final OperateListener listener) {
        // Needs the dynamic config only as a presence check; it uses no quotas or play counters,
        // just its own cooldown.
        if (null == dynamicConfig) {
            resetDynamic();
        }
        if (null == dynamicConfig) {
            if (null != listener) {
                listener.onFail("OPERATE_VOICE_RED_POCKET", "动态配置为空");
            }
            return;
        }
        if (activity.isDestroyed()) {
            if (null != listener) {
                listener.onFail("OPERATE_VOICE_RED_POCKET", "activity已销毁");
            }
            return;
        }
        // Unlike the other cooldowns, this one has no bypass and does notify the listener. For
        // example, with a 30000 ms interval and a last close 10000 ms ago, the call fails with the
        // retry message.
        long videoTime = (long) SPUtils.get(LOOP_WATCH_VOICE_TIME, 0l);
        //距上一次关闭的时间（毫秒）小于冷却时间时，提示用户稍后重试
        if (System.currentTimeMillis() - videoTime < IntervalTime) {
            ToastUtils.toast("视频准备中，请稍后再试");
            if (null != listener) {
                listener.onFail("OPERATE_VOICE_RED_POCKET", "视频准备中，请稍后再试");
            }
            return;
        }

        // Reset before loading so the close reports only this ad's reward.
        isVoiceReward = false;
        if (mAdProcessor != null) {
            // Loads a draw ad; success is reported as soon as the reward is reached, before the ad
            // closes.
            mAdProcessor.loadDrawAd(activity, adUnitId, new AdCallback() {

                @Override
                public void onAdShow(WzAdInfo wzAdInfo) {

                }

                @Override
                public void onRewardReached(long rewardAmount) {
                    isVoiceReward = true;
                    if (null != listener) {
                        listener.onSuccess("OPERATE_VOICE_RED_POCKET");
                    }
                }

                @Override
                public void onAdLoadFailed(WZAdError error) {
                    if (listener != null) {
                        // Failure passes the error code, not the message, as the listener's
                        // message text.
                        listener.onFail("OPERATE_VOICE_RED_POCKET", error.getErrorCode());
                    }
                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdShowError(WZAdError error) {

                }

                @Override
                public void onAdCompleted() {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdLoadTimeout(long rewardAmount) {
                    // Close reports whether a reward was reached and starts the voice cooldown.
                    if (listener != null) {
                        listener.onRewardResult(isVoiceReward);//统计播放视频后的奖励情况
                    }
                    SPUtils.put(LOOP_WATCH_VOICE_TIME, System.currentTimeMillis());
                }
            });
        } else {
            if (null != listener) {
                listener.onFail("OPERATE_VOICE_RED_POCKET", "未集成广告SDK");
            }
        }
    }

    /**
     * 使用android:nativePage跳转到App端的页面
     *
     * @param context
     * @param modType
     * @param opt_key
     * @param param
     */
    public void start(Context context, int modType, String opt_key, String param) {
        // Four-argument form: no listener and the normal jump type.
        start(context, modType, opt_key, param, null, JUMP_TO_NORMAL);
    }

    public void start(Context context, int modType, String opt_key, String param, String mOptCode, OperateListener listener) {
        // The scene code comes before the listener here but after it in the overload called, so
        // the arguments are reordered on the way through.
        start(context, modType, opt_key, param, listener, JUMP_TO_NORMAL, mOptCode);
    }

    public void start(Context context, int modType, String opt_key, String param, OperateListener listener, int jumpType, String mOptCode) {
        // Drops a call that arrives within 300 ms of the last one with the same click id; every
        // start overload uses the same id, so they debounce one another.
        if (ClickUtils.isFastDoubleClick(896302318, 300L)) return;
        // Dispatches by mod type: the Android type goes to toAndroidPage with the scene code, both
        // URL types go to toH5, and the show type only toasts the parameter. Any other type does
        // nothing.
        if (modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android()) {
            toAndroidPage(context, opt_key, param, listener, jumpType, mOptCode);
        } else if (modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_mine_url()
                || modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_other_url()) {
            toH5(context, opt_key, param, listener);
        } else if (modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_show()) {
            // For the show mod type the parameter is the text of the toast.
            ToastUtils.toast(param);
        }
    }


    /**
     * 使用android:nativePage跳转到App端的页面
     *
     * @param context
     * @param modType
     * @param opt_key
     * @param param
     * @param listener 回调监听
     */
    public void start(Context context, int modType, String opt_key, String param, OperateListener listener) {
        // Adds the normal jump type and goes through the debounced overload below.
        start(context, modType, opt_key, param, listener, JUMP_TO_NORMAL);
    }

    public void start(Context context, int modType, String opt_key, String param, OperateListener listener, int jumpType) {
        // Same debounce as the overload with a scene code, so a second tap within 300 ms is
        // ignored.
        if (ClickUtils.isFastDoubleClick(896302318, 300L)) return;
        SdkLogger.debug2("QuickManager", "点击跳转----" + opt_key);
        if (modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android()) {
            // Passes an empty scene code, so a video play started here has no per-scene cooldown
            // timestamp.
            toAndroidPage(context, opt_key, param, listener, jumpType, "");
        } else if (modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_mine_url()
                || modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_other_url()) {
            toH5(context, opt_key, param, listener);
        } else if (modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_show()) {
            ToastUtils.toast(param);
        }
    }


    /**
     * 跳转到App端的原生页面
     *
     * @param context
     * @param opt_key
     * @param param
     * @param listener
     */
    public void startWithAndroid(Context context, String opt_key, String param, OperateListener listener) {
        // Listener form of the Android route; the listener becomes the held weak listener inside
        // toAndroidPage.
        start(context, ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android(), opt_key, param, listener, JUMP_TO_NORMAL);
    }

    /**
     * 跳转到H5页面
     *
     * @param context
     * @param url_address
     * @param params
     */
    public void startWithH5(Context context, String url_address, String params, OperateListener listener) {
        // Listener form of the H5 route; the listener is told of failure when the URL check fails
        // or no main fragment exists.
        start(context, ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_mine_url(), url_address, params, listener);
    }

    /**
     * 操作监听器
     */
    public interface OperateListener {

        /**
         * The key is the operation code, or the URL for H5 routes, so one listener can tell which
         * request finished.
         */
        void onSuccess(String key);

        /**
         * The message may be empty, a localized resource string or an ad error text; for the voice
         * red packet it is an ad error code.
         */
        void onFail(String key, String msg);

        /**
         * 视频播放是否完成
         */
        void onVideoPlayComplete();

        /**
         * 广告结果是否有效
         */
        void onRewardResult(boolean isRewardResult);

        /**
         * 返回广告信息
         */
        void onAdInfo(WzAdInfo adInfo);
    }

}
