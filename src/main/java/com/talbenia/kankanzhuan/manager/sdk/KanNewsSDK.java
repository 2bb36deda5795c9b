/*
 * Serves as a single static entry point through which a host app sets up the news and task SDK,
 * logs a user in and opens its screens. init stores the Application, restores cached channel
 * values and credentials from preferences, and sets up crash handling, the event bus and the X5
 * web core. It then sends the same two requests that login sends: a credential check that saves a
 * token, and a channel lookup that caches unit, cid, cash switch, new-user flag and main H5 link.
 * A LoginCallListener gets onSuccess only once both one-element flags are true, while either
 * request can report onFailed on its own. The search entry chains login, a banner list request, an
 * optional banner-task request and a launch, caching results on the singleton.
 */
package com.talbenia.kankanzhuan.manager.sdk;

import sdk.common.support.util.prefs.PrefsHelper;
import sdk.core.common.util.lifecycle.AppLifecycleMonitor;
import sdk.common.support.util.report.ReportSender;
import sdk.common.support.util.toast.ToastUtils;
import app.crash.CrashHandler;
import app.crash.log.AppEnvironment;
import app.crash.log.Logger;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.BannerSubTaskList;
import com.talbenia.kankanzhuan.entity.entry.BannerTaskList;
import com.talbenia.kankanzhuan.entity.entry.UserRemainderTaskInfo;
import com.talbenia.kankanzhuan.entity.entry.UserTaskInfo;
import com.talbenia.kankanzhuan.mvp.controller.CallBackUserTaskInfoListener;
import com.talbenia.kankanzhuan.mvp.controller.KanNewsStartListener;
import com.talbenia.kankanzhuan.mvp.controller.LoginCallListener;
import com.talbenia.kankanzhuan.mvp.controller.UserTaskRemainderCallListener;
import com.talbenia.kankanzhuan.mvp.ui.feedback.FeedbackQuestionActivity;
import com.talbenia.kankanzhuan.mvp.ui.main.KanNewsH5Activity;
import com.talbenia.kankanzhuan.mvp.ui.main.SearchMiddleActivity;
import com.talbenia.kankanzhuan.mvp.ui.withdraw.WithdrawActivity;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.net.HttpResponse;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;
import java.util.List;

/**
 * SDK接口入口
 * <p>功能说明：
 * <ul>
 * <li>启动搜索功能</li>
 * <li>提现功能</li>
 * <li>用户登录</li>
 * <li>任务获取</li>
 * <li>反馈意见</li>
 * <li>其它配置功能</li>
 * </ul>
 * </p>
 * 入口：静态方法 {@link #getInstance()}
 * {@link #init(Application)}  {@link #login(String, String)} 需要在KanNewsSDK这两个方法执行后在进行操作
 */
public class KanNewsSDK {
    public static final String TAG = "KanNewsSDK";
    /**
     * Threshold for the stay-time report: onFront sends it only when sdkTrackTime minus
     * sdkTrackBackTime is at least this value.
     */
    public static final int TIME_OUT = 300;
    public static final String SDK_VERSION = "5.3.9";
    /**
     * name, unit, tradeCashSwitch, cid, newUserFlag and mainH5Link are filled from the channel
     * response in getChannel; init restores unit, tradeCashSwitch and mainH5Link from preferences
     * before that response arrives.
     */
    public static String name;
    public static String unit;
    public static int tradeCashSwitch;
    public static Application app;
    public static Context appContext;
    public static String cid;//渠道号
    /**
     * getNewUserFlay compares this field with 1, while IsNewUserFlag reads the stored preference
     * instead, so the two can differ until getChannel or setNewUserFlag writes both.
     */
    public static int newUserFlag;//新用户标志
    public static String mainH5Link;
    public Intent intent;
    /**
     * Created lazily by getInstance and shared by every caller, so the banner caches below live as
     * long as the process or until logout.
     */
    private static KanNewsSDK mInstance;
    /**
     * 用户Id
     */
    private static String mUserId;
    /**
     * Together with mUserId, this is cached in memory; getAppKey and getUserId fall back to
     * preferences only while it is empty.
     */
    private static String appKey;
    /**
     * Holds one static listener. The three-argument login replaces it and logout clears it, and
     * both requests report to whichever listener is current when their response arrives.
     */
    private static LoginCallListener listener;
    /**
     * These one-element flags are set by the credential check and the channel lookup, and both are
     * reset before each login; onSuccess fires only when both are true.
     */
    private static boolean[] checkApp = {false};
    private static boolean[] checkChannel = {false};
    /**
     * Set in init and used to post listener callbacks to the main thread; getHandler creates it if
     * it is still null.
     */
    private static Handler mMainHandler;
    /**
     * First sub-task from getBannerTask. It is reused by later searches so that the banner-task
     * request is skipped, until logout clears it.
     */
    private BannerSubTaskList bannerSubTaskEntity;
    /**
     * Banner list from getBannerInfo, kept for later searches until logout.
     */
    private List<BannerTaskList> bannerTaskLists;
    /**
     * The field initializer reads the static app, so the first getInstance call must come after
     * init has set it.
     */
    private Handler mainHandler = new Handler(app.getMainLooper());
    /**
     * Snapshot of sdkTrackTime taken when the app goes to the background, and reset to 0 on each
     * return to the foreground.
     */
    public static int sdkTrackBackTime;
    public static int sdkTrackTime = 0;

    /**
     * 检查是否是新用户
     */
    public static boolean IsNewUserFlag() {
        // getIntOrZero yields 0 when the key was never written, so a device with no stored flag
        // counts as new; a stored 1 gives false.
        int isOld = PrefsHelper.getIntOrZero(app.getString(R.string.str_sdk_guide_new_user_flag));
        return isOld == 0;
    }

    /**
     * Jumps at once when a non-empty list is cached; otherwise it fetches the list, and
     * getBannerInfo jumps after it arrives. An empty cached list causes a fresh fetch.
     */
    private void bannerSearch(final Context context) {
        if (bannerTaskLists != null && bannerTaskLists.size() > 0) {
            jumpBannerSearch(context);
        } else {
            getBannerInfo(context);
        }


    }

    /**
     * 校验appKey与userId，成功后保存令牌
     */
    private static boolean checkApp() {
        // Both credentials must be non-empty before any request is sent. Otherwise the else branch
        // reports -102 directly, without posting to the handler.
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(mUserId)) {
            HttpClient.getInstance().sendHttp(app.getString(R.string.str_api_check),
                    HttpClient.getInstance().getJsonDefault(), new NetCallback() {
                        @Override
                        public void success(final String content) {
                            // Only the in-memory values are cleared here, so the next getUserId or
                            // getAppKey call reloads whatever the preferences still hold.
                            if (TextUtils.isEmpty(content)) {
                                mUserId = "";
                                appKey = "";
                                checkApp[0] = false;
                                if (listener != null)
                                    mMainHandler.post(() -> listener.onFailed(-101, "请求返回数据为空，请重试"));
                                return;
                            }
                            try {
                                JSONObject object = JSON.parseObject(content);
                                // Any JSON with a data key counts as a pass. Its data string is
                                // saved as the token that getToken reads, together with the key
                                // and user id that produced it.
                                if (object != null && object.containsKey("data")) {
                                    PrefsHelper.putValue(app.getString(R.string.str_preference_token), object.getString("data"));
                                    PrefsHelper.putValue(app.getString(R.string.str_preference_key), appKey);
                                    PrefsHelper.putValue(app.getString(R.string.str_preference_id), mUserId);
                                    checkApp[0] = true;
                                    // Whichever response comes second triggers onSuccess. For
                                    // example, if the check returns first, checkChannel is still
                                    // false and nothing is called; when the channel response then
                                    // sets checkChannel, both flags are true and onSuccess is
                                    // posted.
                                    if (listener != null && checkApp[0] && checkChannel[0])
                                        mMainHandler.post(() -> listener.onSuccess());
                                } else {
                                    checkApp[0] = false;
                                    if (listener != null)
                                        mMainHandler.post(() -> listener.onFailed(-100, "校验失败，请重试"));
                                }

                            } catch (Exception e) {
                                checkApp[0] = false;
                                if (listener != null)
                                    mMainHandler.post(() -> listener.onFailed(-100, "校验失败，请重试"));
                            }


                        }

                        @Override
                        public void failed(final int code, final String msg) {
                            mUserId = "";
                            appKey = "";
                            checkApp[0] = false;
                            if (listener != null)
                                mMainHandler.post(() -> listener.onFailed(code, msg));
                        }
                    });
        } else {
            checkApp[0] = false;
            if (listener != null)
                listener.onFailed(-102, "appKey或userId为空");
        }


        // The flag is read as soon as sendHttp returns. login ignores this result and relies on
        // the listener instead.
        return checkApp[0];
    }

    /**
     * 检查用户USERID和appkey
     */
    public static boolean checkHasAccountMumber() {
        // Returns true when a value is missing, and it checks the user id first. Both getters may
        // refill from preferences along the way, so values stored by startKanNewActivity count
        // here.
        if (TextUtils.isEmpty(getUserId())) {
            Logger.logError("KKZHUAN", "用户为空---userid");
            return true;
        } else if (TextUtils.isEmpty(getAppKey())) {
            Logger.logError("KKZHUAN", "Appkey为空----key");
            return true;
        } else {
            Logger.logError("KKZHUAN", "关键参数为空----不为空");
            return false;
        }

    }

    /**
     * 获取渠道信息
     */
    private static void getChannel() {
        // Uses the same precondition as checkApp; with an empty key or id, it reports -102
        // synchronously.
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(mUserId)) {
            HttpClient.getInstance().sendHttp(app.getString(R.string.str_api_getChannel),
                    HttpClient.getInstance().getJsonDefault(), new NetCallback() {
                        @Override
                        public void success(final String content) {
                            if (TextUtils.isEmpty(content)) {
                                if (listener != null)
                                    listener.onFailed(-104, "获取渠道信息失败");
                                return;
                            }
                            try {
                                JSONObject object = JSON.parseObject(content);
                                // checkChannel is set before the fields are read, so the catch
                                // below must reset it if reading a field throws.
                                if (object != null && object.containsKey("data")) {
                                    checkChannel[0] = true;
                                    JSONObject jsonobjectData = object.getJSONObject("data");
                                    unit = jsonobjectData.getString("unit");
                                    name = jsonobjectData.getString("name");
                                    // tradeCashSwitch and newUserFlag are read into int fields. A
                                    // missing value throws here, and the catch below reports it.
                                    tradeCashSwitch = jsonobjectData.getInteger("tradeCashSwitch");
                                    cid = jsonobjectData.getString("cid");
                                    newUserFlag = jsonobjectData.getInteger("newUserFlag");
                                    mainH5Link = jsonobjectData.getString("h5Link");

                                    // Storing these lets init restore unit, cash switch and H5
                                    // link on the next start, before the new channel response
                                    // arrives.
                                    PrefsHelper.putValue(app.getString(R.string.str_sdk_guide_new_user_flag), newUserFlag);
                                    PrefsHelper.putValue(app.getString(R.string.str_channer_cid), cid);
                                    PrefsHelper.putValue(app.getString(R.string.str_tradeCashSwitch), tradeCashSwitch);
                                    PrefsHelper.putValue(app.getString(R.string.str_preference_unit), unit);
                                    PrefsHelper.putValue(app.getString(R.string.str_main_h5_link), mainH5Link);
                                    // Uses the same both-flags rule as the credential check, so
                                    // onSuccess is posted once, by whichever response completes
                                    // the pair.
                                    if (listener != null && checkApp[0] && checkChannel[0])
                                        mMainHandler.post(() -> listener.onSuccess());
                                } else if (listener != null) {
                                    listener.onFailed(-104, "获取渠道信息失败");
                                }

                            } catch (Exception e) {
                                // Only this parse-failure path resets the flag. The no-data branch
                                // leaves it at the false value set before the request.
                                checkChannel[0] = false;
                                if (listener != null)
                                    listener.onFailed(-104, "获取渠道信息失败");
                            }


                        }

                        @Override
                        public void failed(final int code, final String msg) {
                            if (listener != null)
                                listener.onFailed(code, msg);
                        }
                    });
        } else {
            if (listener != null)
                listener.onFailed(-102, "appKey或userId为空");
        }


    }


    /**
     * Creates the handler lazily so that callers can get a main-thread handler even if
     * mMainHandler has not been set yet.
     */
    public static Handler getHandler() {
        if (mMainHandler == null)
            mMainHandler = new Handler(app.getMainLooper());
        return mMainHandler;
    }


    /**
     * Returns the shared instance and builds it on the first call; its mainHandler initializer
     * requires app to be set.
     */
    public static KanNewsSDK getInstance() {
        if (null == mInstance) {
            mInstance = new KanNewsSDK();
        }
        return mInstance;
    }

    /**
     * True only when the in-memory field holds 1. Before getChannel or setNewUserFlag has run, the
     * field is 0, so this returns false.
     */
    public static boolean getNewUserFlay() {

        return newUserFlag == 1;

    }

    /**
     * Falls back to the stored id only while the in-memory value is empty, so a non-empty id set
     * by login takes precedence over what startKanNewActivity wrote to preferences.
     */
    public static synchronized String getUserId() {
        if (TextUtils.isEmpty(mUserId))
            mUserId = PrefsHelper.getStringOrEmpty(app.getString(R.string.str_preference_id));
        Logger.logError("KKZHUAN", "getUserId----" + mUserId);
        return mUserId;
    }

    public static synchronized String getAppKey() {
        if (TextUtils.isEmpty(appKey))
            appKey = PrefsHelper.getStringOrEmpty(app.getString(R.string.str_preference_key));
        Logger.logError("KKZHUAN", "getAppKey----" + appKey);
        return appKey;
    }

    /**
     * 初始化，其它方法需要在此方法后在调用
     */
    public static void init(Application mApp) {
        // app must be assigned first because every preference key below, and both getters, call
        // app.getString.
        app = mApp;
        appContext = mApp.getApplicationContext();
        CrashHandler.getInstance().init(mApp);
        LiveEventBus.config()
                .lifecycleObserverAlwaysActive(true)
                .autoClear(true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            //x5内核初始化完成的回调
            @Override
            public void onViewInitFinished(boolean arg0) {

            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(app, cb);
        // Assigned before the requests start, because their callbacks post through this handler.
        mMainHandler = new Handler(app.getMainLooper());
        // If no unit has been stored yet, the unit falls back to a default text, and
        // tradeCashSwitch falls back to 0.
        unit = PrefsHelper.getString(app.getString(R.string.str_preference_unit), "金币");
        tradeCashSwitch = PrefsHelper.getIntOrZero(app.getString(R.string.str_tradeCashSwitch));

        mainH5Link = PrefsHelper.getStringOrEmpty(app.getString(R.string.str_main_h5_link));

        // Loads any credentials saved by an earlier login, so the checks below can run without a
        // new login call.
        appKey = getAppKey();
        mUserId = getUserId();

        ReportSender.sendInit();

        // Both flags are reset so that onSuccess waits for fresh results from both requests.
        checkApp[0] = false;
        checkChannel[0] = false;
        checkApp();
        getChannel();

        //前后台切换时统计停留时长
        AppLifecycleMonitor alm = new AppLifecycleMonitor();
        // Each switch between background and foreground updates the stay-time counters; the
        // pending state is also saved to preferences so it survives the process.
        alm.register(app, new AppLifecycleMonitor.AdRequestParams() {
            @Override
            public void onBack() {//切后台
                // Records the current counter and marks a report as pending, saving the value
                // under NEED_TRACK_TIME for the startup check below.
                sdkTrackBackTime = sdkTrackTime;
                PrefsHelper.putValue("NEED_TRACK",true);
                PrefsHelper.putValue("NEED_TRACK_TIME",sdkTrackBackTime);
            }

            @Override
            public void onFront() {//切前台
                // For example, with sdkTrackTime 500 and sdkTrackBackTime 150, the gap of 350 is
                // at least 300, so the report is sent with ms 150 and the counter restarts at 0.
                if((sdkTrackTime - sdkTrackBackTime) >= TIME_OUT){
                    JSONObject ping= ReportSender.params();
                    ping.put("eventName","sdkTaskStayTime");
                    ping.put("ms",sdkTrackBackTime);
                    ReportSender.reportMedia(ping);
                    sdkTrackTime = 0;
                    // NEED_TRACK is cleared only when a report is sent. Below the threshold it
                    // stays true with the saved time, and the next init reports it.
                    PrefsHelper.putValue("NEED_TRACK",false);
                }
                // The snapshot is reset every time the app returns, whether or not a report was
                // sent.
                sdkTrackBackTime = 0;
            }
        });

        // Sends a report that the previous process left pending, using the time saved by onBack,
        // then clears the flag so it is not sent twice.
        if (PrefsHelper.getBoolean("NEED_TRACK",false)){
            JSONObject ping= ReportSender.params();
            ping.put("eventName","sdkTaskStayTime");
            ping.put("ms",PrefsHelper.getInt("NEED_TRACK_TIME",0));
            ReportSender.reportMedia(ping);
            PrefsHelper.putValue("NEED_TRACK",false);
        }

    }


    /**
     * Only the first banner of type 4 is acted on, because the loop breaks after handling it; when
     * there is no type-4 banner, nothing happens.
     */
    private void jumpBannerSearch(Context context) {
        for (BannerTaskList item : bannerTaskLists) {
            if (item.getType() == 4) {
                // When more than one entry is online, the intermediate search page opens with that
                // banner's H5 link; otherwise the search is launched directly.
                if (item.getOnLineSum() > 1) {
                    SearchMiddleActivity.start(context, item.getH5Link(), item.getBannerId(), true);
                } else {
                    if (bannerSubTaskEntity != null) {
                        Uri.Builder builder = Uri.parse("aggregatesearch://keyword").buildUpon();
                        builder.appendQueryParameter("pid", bannerSubTaskEntity.getPid());
                        builder.appendQueryParameter("uid", getUserId());
                        Uri uri = builder.build();
                        Intent intent = new Intent("android.intent.action.SEARCH");
                        intent.setData(uri);
                        // Setting the package limits the search intent to activities inside the
                        // host app's own package.
                        intent.setPackage(AppEnvironment.getPackageName());
                        context.startActivity(intent);
                    } else {
                        // Without a cached sub-task, this fetches the banner's tasks;
                        // getBannerTask caches the first one and then launches the same intent.
                        getBannerTask(context, item);
                    }


                }

                break;
            }
        }
    }


    /**
     * Writes both the preference that IsNewUserFlag reads and the field that getNewUserFlay reads,
     * so the two stay in step.
     */
    public static void setNewUserFlag(int newUserFlay) {
        //newUserFlay 0新用户  1老用户
        PrefsHelper.putValue(app.getString(R.string.str_sdk_guide_new_user_flag), newUserFlay);
        newUserFlag = newUserFlay;
    }

    /**
     * 获取令牌
     */
    public String getToken() {
        // Empty until the credential check stores a token, and empty again after logout.
        return PrefsHelper.getString(app.getString(R.string.str_preference_token), "");
    }


    /**
     * 获取用户的剩余任务信息
     */
    public void getUserRemainderTaskData(UserTaskRemainderCallListener callListener) {
        // The credential check runs synchronously and reports -102 straight to the caller, before
        // any request is made.
        if (TextUtils.isEmpty(getAppKey()) || TextUtils.isEmpty(getUserId())) {
            if (callListener != null) {
                callListener.onFailed(-102, "appKey或userId为空");
            }
            return;
        }
        HttpClient.getInstance().sendHttp(app.getString(R.string.str_api_remainder_num),
                HttpClient.getInstance().getJsonDefault(), new NetCallback() {
                    @Override
                    public void success(final String content) {
                        // An empty body, a response with no data key and a null parse all return
                        // without calling the listener.
                        if (TextUtils.isEmpty(content)) {
                            return;
                        }
                        if (callListener != null) {
                            try {
                                JSONObject object = JSON.parseObject(content);

                                if (object != null && object.containsKey("data")) {
                                    // The data object is serialized again and then bound to the
                                    // entity class; a missing field there throws, and the catch
                                    // reports -100.
                                    UserRemainderTaskInfo userTaskInfo = JSON.parseObject(object.getJSONObject("data").toJSONString(), UserRemainderTaskInfo.class);
                                    if (userTaskInfo != null) {
                                        // Posting through mMainHandler runs the listener on the
                                        // main thread, which needs init to have set the handler.
                                        mMainHandler.post(() -> callListener.onSuccess(userTaskInfo));
                                    }
                                }

                            } catch (Exception e) {
                                mMainHandler.post(() -> callListener.onFailed(-100, "获取剩余任务信息失败"));

                            }
                        }
                    }

                    @Override
                    public void failed(final int code, final String msg) {
                        if (callListener != null) {
                            mMainHandler.post(() -> callListener.onFailed(code, msg));

                        }

                    }
                });
    }

    /**
     * Follows the same flow as getUserRemainderTaskData, but uses the coins endpoint and binds the
     * data into UserTaskInfo.
     */
    public void getUserTaskData(CallBackUserTaskInfoListener callListener) {
        if (TextUtils.isEmpty(getAppKey()) || TextUtils.isEmpty(getUserId())) {
            if (callListener != null) {
                callListener.onFailed(-102, "appKey或userId为空");
            }
            return;
        }
        HttpClient.getInstance().sendHttp(app.getString(R.string.str_api_userIdCoins),
                HttpClient.getInstance().getJsonDefault(), new NetCallback() {
                    @Override
                    public void success(final String content) {
                        if (TextUtils.isEmpty(content)) {
                            return;
                        }
                        if (callListener != null) {
                            try {
                                JSONObject object = JSON.parseObject(content);

                                if (object != null && object.containsKey("data")) {
                                    UserTaskInfo userTaskInfo = JSON.parseObject(object.getJSONObject("data").toJSONString(), UserTaskInfo.class);
                                    if (userTaskInfo != null) {
                                        mMainHandler.post(() -> callListener.onSuccess(userTaskInfo));
                                    }
                                }

                            } catch (Exception e) {
                                mMainHandler.post(() -> callListener.onFailed(-100, "获取任务信息失败"));

                            }
                        }
                    }

                    @Override
                    public void failed(final int code, final String msg) {
                        if (callListener != null) {
                            mMainHandler.post(() -> callListener.onFailed(code, msg));

                        }

                    }
                });

    }

    /**
     * 登录账号，传入参数appkey，用户id
     *
     * @param key    appkey (必须)
     * @param userId 用户Id(必须)
     */
    public void login(String key, String userId) {
        // This version keeps the current listener and clears the two flags before the requests. A
        // listener registered by an earlier three-argument login may therefore be called again.
        mUserId = userId;
        appKey = key;
        checkApp[0] = false;
        checkChannel[0] = false;
        // Both requests are sent back to back; the outcome reaches the current listener through
        // their callbacks.
        checkApp();
        getChannel();
    }


    /**
     * Clears the credentials, banner caches and listener, so later check results reach no one
     * until the next three-argument login.
     */
    public void logout() {
        appKey = "";
        mUserId = "";
        bannerTaskLists = null;
        bannerSubTaskEntity = null;
        listener = null;

        // Only the key, id and token are blanked; the channel values stored by getChannel stay in
        // preferences.
        PrefsHelper.putValue(app.getString(R.string.str_preference_key), "");
        PrefsHelper.putValue(app.getString(R.string.str_preference_id), "");
        PrefsHelper.putValue(app.getString(R.string.str_preference_token), "");
    }

    /**
     * 反馈问题
     */
    public void startFeedbackQuestion(Context activity) {
        FeedbackQuestionActivity.start(activity);
    }


    /**
     * 启动刷新闻主页面
     *
     * @param name  登录名
     * @param key   appkey 由集团签发
     * @param title 刷新闻主页标题
     */
    public boolean startKanNewActivity(Context activity, String name, String key, String title, boolean reset, boolean supportSearch) {
        // Only the name is checked, so an empty key is still stored and passed on.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("userId 不能为空");
            return false;
        }
        // Writes only preferences. getUserId and getAppKey use these values only while their
        // in-memory copies are empty.
        PrefsHelper.putValue(app.getString(R.string.str_preference_key), key);
        PrefsHelper.putValue(app.getString(R.string.str_preference_id), name);
        return KanNewsH5Activity.start(activity, name, key, title, reset, supportSearch);
    }

    /**
     * 启动刷新闻主页面
     *
     * @param name  登录名
     * @param key   appkey 由集团签发
     * @param title 刷新闻主页标题
     */
    public void startKanNewActivityWithListener(Context activity, String name, String key, String title, boolean reset, boolean supportSearch, KanNewsStartListener listener) {
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("userId 不能为空");
            return;
        }
        // Stores the same values as startKanNewActivity, then passes the start listener through to
        // the activity.
        PrefsHelper.putValue(app.getString(R.string.str_preference_key), key);
        PrefsHelper.putValue(app.getString(R.string.str_preference_id), name);
        KanNewsH5Activity.start(activity, name, key, title, reset, supportSearch, listener);
    }


    /**
     * 启动搜索
     *
     * @param activity 调用者
     * @param key      appKey
     * @param name     登录名
     */
    public void startSearchActivity(final Context activity, String key, String name) {
        // An empty name is rejected before login, so no request is sent.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("userId 不能为空");
            return;
        }
        // Each call replaces the static listener and runs both checks again, so an earlier
        // listener stops receiving results.
        login(key, name, new LoginCallListener() {
            @Override
            public void onSuccess() {
                // onSuccess is always posted through mMainHandler, so the banner flow starts on
                // the main thread.
                bannerSearch(activity);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.show(msg);
            }
        });

    }

    /**
     * 启动提现页面
     *
     * @param activity 调用者
     */
    public void startWithDrawa(Context activity) {
        WithdrawActivity.start(activity);
    }

    /**
     * 登录账号，传入参数appkey，用户id
     *
     * @param key      appkey (必须)
     * @param userId   用户Id(必须)
     * @param listener 登录失败成功回调
     */
    public void login(String key, String userId, LoginCallListener listener) {
        // The listener is stored before the flags are reset and the requests are sent, so both
        // responses report to it.
        KanNewsSDK.listener = listener;
        mUserId = userId;
        appKey = key;
        checkApp[0] = false;
        checkChannel[0] = false;
        checkApp();
        getChannel();
    }


    /**
     * Failures end in a toast or a silent return; only a body with a data array reaches
     * showBannerSearch.
     */
    private void getBannerInfo(final Context context) {
        HttpClient.getInstance().sendHttp(context.getString(R.string.str_api_getBanners),
                HttpClient.getInstance().getJsonDefault(), new NetCallback() {
                    @Override
                    public void success(final String content) {
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.show("配置信息错误");
                            return;
                        }
                        // The body must contain both words as text before it is parsed; otherwise
                        // the method returns without any message.
                        if (!(content.contains("code") && content.contains("msg"))) {
                            return;
                        }
                        try {
                            HttpResponse response = JSON.parseObject(content, HttpResponse.class);
                            if (response == null) {
                                return;
                            }
                            // Any code other than 1 ends the flow silently. The body is parsed a
                            // second time below to read its data array.
                            if (response.code != 1) {
                                return;
                            }

                            JSONObject object = JSON.parseObject(content);
                            if (object != null && object.containsKey("data")) {
                                // Replaces the cached list, so later searches use it directly
                                // through bannerSearch.
                                bannerTaskLists = JSON.parseArray(object.getJSONArray("data").toJSONString(), BannerTaskList.class);
                                // The jump is posted to the main looper because it starts
                                // activities.
                                mainHandler.post(() -> showBannerSearch(context));
                            } else {
                                ToastUtils.show("配置信息错误");
                                return;
                            }

                        } catch (Exception e) {
                            ToastUtils.show("配置信息错误");
                            return;
                        }

                    }

                    @Override
                    public void failed(final int code, final String msg) {
                        ToastUtils.show("网络错误，请重试");
                    }
                });
    }

    /**
     * Guards the post from getBannerInfo: an empty data array leaves the list empty, and no jump
     * happens.
     */
    private void showBannerSearch(final Context context) {
        if (bannerTaskLists != null && bannerTaskLists.size() > 0) {
            jumpBannerSearch(context);
        }

    }

    /**
     * The request body is the default JSON plus this banner's id and type, sent to a fixed path.
     */
    private void getBannerTask(final Context context, BannerTaskList item) {
        JSONObject jsonObject = HttpClient.getInstance().getJsonDefault();
        jsonObject.put("bannerId", item.getBannerId());
        jsonObject.put("taskType", item.getType());
        HttpClient.getInstance().sendHttp("/sdk/v1/getBannerTasks", jsonObject,
                new NetCallback() {
                    @Override
                    public void success(final String content) {
                        try {
                            JSONObject object = JSON.parseObject(content);
                            // A missing data object or task list throws here, and the catch turns
                            // that into the configuration-error toast.
                            JSONObject data = object.getJSONObject("data");
                            List<BannerSubTaskList> tmpList = JSON.parseArray(data.getJSONArray("taskResponseList").toJSONString(), BannerSubTaskList.class);

                            if (tmpList != null && tmpList.size() > 0) {
                                // Caching the first sub-task lets jumpBannerSearch launch the
                                // search directly the next time, without this request.
                                bannerSubTaskEntity = tmpList.get(0);
                                Uri.Builder builder = Uri.parse("aggregatesearch://keyword").buildUpon();
                                builder.appendQueryParameter("pid", bannerSubTaskEntity.getPid());
                                builder.appendQueryParameter("uid", getUserId());
                                Uri uri = builder.build();
                                Intent intent = new Intent("android.intent.action.SEARCH");
                                intent.setData(uri);
                                intent.setPackage(AppEnvironment.getPackageName());
                                context.startActivity(intent);
                            } else {
                                ToastUtils.show("配置信息错误");
                            }

                        } catch (Exception e) {
                            ToastUtils.show("配置信息错误");
                        }
                    }

                    @Override
                    public void failed(final int code, final String msg) {
                        ToastUtils.show(msg);
                    }
                });
    }

}
