/*
 * Boots the SDK from the host Application in two phases and reports the outcome through
 * IWZSDKInitListener. preInit runs only in the main process: it stores the app and channel ids in
 * static fields, sets up shared helpers and loads the init processors named in manifest meta-data.
 * init then reads those fields, starts libraries mostly on TaskExecutor threads, runs every
 * processor's init and calls initDevice. initDevice starts the statistics SDK, and only its
 * success leads to initWzSdk, which runs processor postInit, a blacklist check and the login flow
 * that may ask the user to bind a phone or WeChat before isInitSuccess turns true. preInit must
 * come before init, which needs the processors list and the ids it leaves behind.
 */
package com.hz.wzsdk.core.api;

import com.hz.sdk.core.SdkConstants;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.bytedance.applog.PcgqOu117PcgqOuf56u117_2;
import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.app.ActivityLifecycleHelper;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.app.ProcessUtils;
import com.hz.lib.xutil.common.ReflectionUtils;
import com.hz.lib.xutil.common.logger.Logger;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.HzSdk;
import com.hz.sdk.core.parameter.HzParameter;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.utils.ActivityStack;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.sdk.core.utils.ConfigManager2;
import com.hz.wzsdk.common.base.window.BaseWindow;
import com.hz.wzsdk.common.fragmentation.FragmentationConfig;
import com.hz.wzsdk.common.fragmentation.helper.ExceptionHandler;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.DomainPoolManager;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.umeng.UmengInit;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.LiveNotification;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.CoreDialogState;
import com.hz.wzsdk.core.bll.FlowPolicyManager;
import com.hz.wzsdk.core.bll.StaticConfigManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.PatchUpdater;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.db.DownloadDbManager;
import com.hz.wzsdk.core.download.DownloadManager2;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.receiver.AlarmReceiver;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.ui.dialog.login.WxLoginDialog;
import com.hz.wzsdk.core.utils.OrientationSensorHelper;
import com.hz.wzsdk.core.web.WebViewHelper;
import com.hz.wzsdk.core.web.WebViewPreloader;
import com.tencent.bugly.crashreport.CrashReport;

import app.data.stat.InitCallback;
import app.data.stat.StatLauncher;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WZSDK {

    /**
     * Passed to HzParameter as the app version in preInit, together with VERSION_NAME.
     */
    public static final int    VERSION_CODE = 35020;
    public static final String VERSION_NAME = "3.5.2.0";

    /**
     * Values for setSdkType; they are stored through ContentConfig and later copied into
     * HzParameter by initBaseSDK.
     */
    public static final int FULL  = 1;
    public static final int FLOAT = 2;

    public @interface SdkTypeDef { }

//    静态接口
    public static DialogApi   dialog   = DialogApi.getInstance();
    public static LaunchApi   launch   = LaunchApi.getInstance();
    public static DataApi     data     = DataApi.getInstance();
    public static UiApi       ui       = UiApi.getInstance();
    public static LoginApi    login    = LoginApi.getInstance();

    /**
     * Latch that makes only the first setSdkType call take effect.
     */
    private static boolean setSdkType = false;
    /**
     * Filled once by initSDKInitProcessor and kept in meta-data order; init calls each entry's
     * init and initWzSdk calls each entry's postInit, so the list must exist before either runs.
     */
    private static List<SdkInitProcessor> processors;

    public static boolean isInnerApp = false;
    private static boolean hasInitFragmention;
    /**
     * Guards init against running twice; setHasInit(false) reopens it.
     */
    private static boolean hasInit = false;

    /**
     * Set by preInit and read later by init and initDevice, so they stay at their defaults if
     * preInit was skipped or ran outside the main process.
     */
    public static int mAppId;
    public static String mChannelId;
    private static Integer channelType;

    private static Map<Activity, BaseWindow> windowMap = new HashMap<>();

    /**
     * Reset to false at the start of every initDevice and set to true only where the login flow
     * reports success to the listener.
     */
    public static boolean isInitSuccess = false;

    /**
     * Builds the config from appId and channel, applies its settings and starts the log library on
     * a TaskExecutor thread. It then sets a profile with fixed values, so nothing here waits for
     * the caller.
     */
    @SuppressLint("WrongConstant")
    public static void initRangerAppLog(Application context, String appId, String channel) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PcgqOu117PcgqOuf56u117_2 config = new PcgqOu117PcgqOuf56u117_2(appId, channel);
                config.rYMRuǏrYMRuקǏ(0);
                config.upPƭupPںƭ((message, throwable) -> Log.d("RangerAppLog", message, throwable));
                config.HmiSƎHmiSסƎ(true);
                config.sQEJmŴsQEJmڅŴ(true);
                config.xldYwƃxldYwஈƃ(true);
                com.bytedance.applog.NCJhUlu100NCJhUlu739u100.YwTBAņYwTBAအņ(context, config);

                HashMap<String, Object> profile = new HashMap<>();
                profile.put("level", 8);
                profile.put("gender", "female");
                com.bytedance.applog.NCJhUlu100NCJhUlu739u100.vVlWSƙvVlWSऐƙ(profile);
            }
        });
    }

    /**
     * Registers one lifecycle task under the key "WZSDK". On every resume it refreshes the token
     * in the background. When the activity whose class name matches TransActivity is destroyed, it
     * clears the live notification started in preInit.
     */
    private static void addActivityLifeTask() {
        XUtil.getActivityLifecycleHelper().addTask("WZSDK", new ActivityLifecycleHelper.ActivityLifeCallback() {

            @Override
            public void onCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onStarted(Activity activity) {

            }

            @Override
            public void onResumed(Activity activity) {
                HzParameter.refreshTokenAsync();
            }

            @Override
            public void onPaused(Activity activity) {

            }

            @Override
            public void onStopped(Activity activity) {

            }

            @Override
            public void onDestroyed(Activity activity) {
                if ("com.hz.sdk.core.provider.TransActivity".equals(activity.getClass().getName())) {
                    LiveNotification.clearNotification();
                }
            }
        });
    }

    /**
     * Debug mode sets the logger priority to 0 and anything else sets it to 10.
     */
    public static void setDebug(boolean flag) {
        Logger.setDebug(flag);
        if (flag) Logger.setPriority(0);
        else Logger.setPriority(10);
    }

    /**
     * Only the first call is applied because of the setSdkType latch; later calls return without
     * changing ContentConfig.
     */
    public static void setSdkType(@SdkTypeDef int type) {
        if (setSdkType) return;
        setSdkType = true;
        ContentConfig.setWz_sdk_type(type);
    }

    public static int getSdkType() {
        return ContentConfig.getWz_sdk_type();
    }

    public static void setHasInit(boolean hasInit) {
        WZSDK.hasInit = hasInit;
    }

    /**
     * Uses the channel from HzParameter and falls back to the channel passed to preInit when that
     * one is empty. It answers true when the channel starts with any prefix in the fixed list
     * below.
     */
    public static boolean isRiskChannel() {
        String channel = HzParameter.getChannelId();
        if (TextUtils.isEmpty(channel)) channel = mChannelId;
        return channel.startsWith("10150") || channel.startsWith("10183") ||
        channel.startsWith("10186") || channel.startsWith("10188") ||
        channel.startsWith("10191") || channel.startsWith("10193") ||
        channel.startsWith("10194") || channel.startsWith("10196") ||
        channel.startsWith("10197") || channel.startsWith("10199") ||
        channel.startsWith("10200") || channel.startsWith("10201") ||
        channel.startsWith("10202") || channel.startsWith("10203") ||
        channel.startsWith("10204") || channel.startsWith("10205") ||
        channel.startsWith("10206") || channel.startsWith("10207") ||
        channel.startsWith("10208") || channel.startsWith("10185");
    }

    /**
     * From Android P on, WebViews in different processes of one app may not share a data
     * directory. A secondary process therefore gets its process name as directory suffix. The
     * candidate lock files are collected, and one that exists is checked for a stale lock.
     */
    private static void handleWebviewDir(Application context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        //修复webview多进程目录问题 检测webview目录，若目录被占用则重建目录
        try {
            Set<String> set = new HashSet<>();
            String baseDir = context.getDataDir().getAbsolutePath();
            String cur_pro_name = Application.getProcessName();
            String main_pro_name = context.getPackageName();
            // Secondary process branch. With package "com.x" and process "com.x:web" the suffix is
            // "_com.x:web", so the lock path becomes
            // <dataDir>/app_webview_com.x:web/webview_data.lock, plus the app_hws_webview variant
            // when ConfigManager2 enables it.
            if (!TextUtils.equals(main_pro_name, cur_pro_name)) {
                cur_pro_name = TextUtils.isEmpty(cur_pro_name) ? main_pro_name : cur_pro_name;
                // The platform requires this call before the process first uses a WebView; it
                // throws IllegalStateException otherwise, which the outer catch swallows.
                WebView.setDataDirectorySuffix(cur_pro_name);
                String cur_pro_dir_suffix = "_" + cur_pro_name;
                set.add(baseDir + "/app_webview" + cur_pro_dir_suffix + "/webview_data.lock");
                if (ConfigManager2.isHwsWebviewEnabled()) {
                    set.add(baseDir + "/app_hws_webview" + cur_pro_dir_suffix + "/webview_data.lock");
                }
            } else {
                // In the main process both the unsuffixed directory and the one suffixed with the
                // package name are candidates.
                String cur_pro_dir_suffix = "_" + cur_pro_name;
                set.add(baseDir + "/app_webview/webview_data.lock");
                set.add(baseDir + "/app_webview" + cur_pro_dir_suffix + "/webview_data.lock");
                if (ConfigManager2.isHwsWebviewEnabled()) {
                    set.add(baseDir + "/app_hws_webview/webview_data.lock");
                    set.add(baseDir + "/app_hws_webview" + cur_pro_dir_suffix + "/webview_data.lock");
                }
            }
            // only the first existing lock file is handled
            for (String pathStr : set) {
                File file = new File(pathStr);
                if (file.exists()) {
                    tryLockOrRecreateFile(file);
                    break;
                }
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(28)
    private static void tryLockOrRecreateFile(File fileToLock) {
        boolean success;
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(fileToLock, "rw")) {
            FileLock fileLock = randomAccessFile.getChannel().tryLock();
            if (fileLock != null) {
                fileLock.close();
            } else {
                success = fileToLock.delete();
                createFile(fileToLock, success);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If opening or locking threw, the file is still removed when present, and createFile
            // recreates it only if that delete succeeded.
            success = fileToLock.exists() ? fileToLock.delete() : false;
            createFile(fileToLock, success);
        }
    }

    /**
     * Creates the file only when the flag says the earlier delete succeeded and the file is still
     * absent. Errors are only printed.
     */
    private static void createFile(File fileToCreate, boolean delete) {
        try {
            if (delete) {
                if(!fileToCreate.exists())fileToCreate.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once per process because of the null check. It reads meta-data keys SDK_INIT_PROCESSOR
     * and SDK_INIT_PROCESSOR_1 to SDK_INIT_PROCESSOR_14 and instantiates each named class by
     * reflection. Empty keys, null results and classes that fail to load or cast are skipped, so
     * gaps in the numbering are allowed.
     */
    private static void initSDKInitProcessor(Application context) {
        if (processors != null) return;
        processors = new ArrayList<>();
        int count = 15;
        for (int i = 0; i < count; i++) {
            String processorName;
            if (i == 0) {
                processorName = AppUtils.getStringValueInMetaData("SDK_INIT_PROCESSOR");
            } else {
                processorName = AppUtils.getStringValueInMetaData("SDK_INIT_PROCESSOR_" + i);
            }
            if (!TextUtils.isEmpty(processorName)) {
                try {
                    SdkInitProcessor processor = (SdkInitProcessor) ReflectionUtils.newInstance(processorName);
                    if (processor != null) {
                        processors.add(processor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * One-time fragmentation setup: mode 2, debug following the app's debug flag, and a handler
     * that ignores fragment exceptions.
     */
    private static void initFragmentation() {
        if (hasInitFragmention) return;
        hasInitFragmention = true;
        FragmentationConfig.Builder config = FragmentationConfig.getInstance();
        config.setMode(2);
        config.setDebug(AppUtils.isAppDebug());
        config.setExceptionHandler(new ExceptionHandler() {
            @Override
            public void onException(Exception e) {

            }
        });
        config.install();
    }

    /**
     * First phase, meant to be called from Application setup. Secondary processes return at once,
     * leaving every static field unset. The ids are stored first because init, initDevice and
     * isRiskChannel read them later. XUtil.init runs before the helpers from that library are used
     * here.
     */
    public static void preInit(Application context, int appId, String channelId) {
        if (!ProcessUtils.isMainProcess(context)) return;
        SdkLogger.error2("application", "-----application----preInit----:  " + appId);
        WZSDK.mAppId = appId;
        mChannelId = channelId;
        HzSdk.getInstance().migrateSharedPreferences(context);
        XUtil.init(context);
        HzSdk.setChannel(channelId);
        HzParameter.initChannelAndSha1();
        HzParameter.setCustomId(String.valueOf(appId));
        HzParameter.setAppVersion(VERSION_CODE);
        HzParameter.setAppVersionName(VERSION_NAME);
        // ContentConfig must be loaded here because init and initBaseSDK read
        // ContentConfig.mBaseFinalBean without a null check.
        ContentConfig.init(context);
        WZSDK.initFragmentation();
        WZSDK.initSDKInitProcessor(context);
        WZSDK.initLiveNotification(context);
        QuickManager.INSTANCE.getAppChanel();
        DynamicConfigManager.getInstance().init();
        DomainPoolManager.getInstance().init();
        ContactServiceManager.getInstance().preloadContactService();
        WebViewPreloader.getInstance().fetchConfig();

        initDatabase(context);

        // Asset config, the download manager and the patch query run off the calling thread;
        // nothing here waits for them.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                StaticConfigManager.getInstance().loadFromAssets();
                DownloadManager2.getInstance().init(context);
                PatchUpdater.getInstance().queryPatch();
            }
        });

        addActivityLifeTask();
        // Schedules the two refresh alarms through AlarmReceiver each time preInit runs.
        AlarmReceiver.scheduleZeroRefresh(context);
        AlarmReceiver.scheduleFiveRefresh(context);
    }

    @Deprecated
    public static void attachBaseContext(Context base) {

    }
    /**
     * Same as init(context, listener) with no listener, so the outcome is reported to nobody.
     */
    public static void init(Application context) {
        init(context, null);
    }

    /**
     * Copies the SDK type, cooperation type and SDK version into HzParameter before starting the
     * statistics SDK. The callback is where initDevice continues on success or reports failure.
     */
    private static void initBaseSDK(Application context, int appId, String channelId, InitCallback callback) {
        HzParameter.setSdkType(ContentConfig.getWz_sdk_type());
        HzParameter.setCooperateType(ContentConfig.mBaseFinalBean.getWz_sdk_cooperate_type());
        HzParameter.setSdkVersion(ContentConfig.mBaseFinalBean.getWz_sdk_version());
        SdkLogger.debugMessage("HZStatistic init start ");
        StatLauncher.initFull(context, appId, channelId, ContentConfig.mBaseFinalBean.getSzlm_api_key(), callback);
    }

    /**
     * Second phase. CoreDialogState is set to 1 on every call, even repeated ones, because it
     * comes before the hasInit guard. Library starts go to TaskExecutor, while each processor's
     * init runs on the calling thread in list order. initDevice then starts the chain that ends at
     * the listener.
     */
    public static void init(final Application context, final IWZSDKInitListener listener) {
        Log.d("启动计时", "WZSDK init");
        CoreDialogState.getInstance().setState(1);
        if (hasInit) return;
        hasInit = true;
        OrientationSensorHelper.startSensorListener(context);

        WebViewPreloader.getInstance().preloadWebViews();

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HzSdk.getInstance().init(context, String.valueOf(mAppId), mChannelId, ContentConfig.mBaseFinalBean.getSzlm_api_key(), true);
            }
        });

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                UmengInit.init(context);
                initRangerAppLog(context, "YOUR_RANGERS_APP_ID", mChannelId);
            }
        });

        // Throws NullPointerException if preInit never filled the processors list.
        for (SdkInitProcessor processor : processors) {
            processor.init(context);
        }

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                WebViewHelper.prepare(context);
                WZSDK.handleWebviewDir(context);
            }
        });

        // The Bugly key and debug flag both follow AppUtils.isAppDebug, so debug and release
        // builds report under different ids.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (AppUtils.isAppDebug()) {
                    CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID_DEBUG", AppUtils.isAppDebug());
                } else {
                    CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID_RELEASE", AppUtils.isAppDebug());
                }
            }
        });

        initDevice(context, listener);
    }

    /**
     * Opens the download database asynchronously so preInit is not blocked by disk access.
     */
    private static void initDatabase(Context context) {
        TaskExecutor.getInstance().runAsync(new Runnable() {
            @Override
            public void run() {
                DownloadDbManager.init(context);
            }
        });
    }

    /**
     * Public so a caller can retry after a failure. Each call clears isInitSuccess and restarts
     * the statistics init. Only onSuccess continues to initWzSdk; onFail goes straight to the
     * listener.
     */
    public static void initDevice(final Application context, final IWZSDKInitListener listener) {
        isInitSuccess = false;
        // No reachable backend address yet (the first probe failed): probe the domains again before the retry.
        if (TextUtils.isEmpty(SdkConstants.baseUrl)) {
            DomainPoolManager.getInstance().switchDomain();
        }
        initBaseSDK(context, mAppId, mChannelId, new InitCallback() {
            @Override
            public void onSuccess() {
                Log.d("启动计时", "HZStatistic init success");

                initWzSdk(context, listener);
            }

            @Override
            public void onFail(String msg) {
                Log.d("启动计时", "HZStatistic init fail : " + msg);
                isInitSuccess = false;
                if (listener != null) {
                    // Any failure text containing "禁止登录" is shortened to exactly that text, so
                    // callers can compare the message as a whole.
                    if (!TextUtils.isEmpty(msg) && msg.contains("禁止登录")) {
                        listener.onFail("禁止登录");
                    } else {
                        listener.onFail(msg);
                    }
                }
            }
        });
    }

    /**
     * Starts push, sets the alias to the device id with sequence 0, then after 500 ms reports the
     * registration id. postJpushId gets null, so it looks the id up itself.
     */
    private static void initJpush(Application context) {
        //JPush SDK 初始化
        JPushInterface.init(context);
        JPushInterface.setAlias(context, 0, HzParameter.getDeviceId());
        SdkLogger.error2("jpush", "registrationID:" + JPushInterface.getRegistrationID(context));
        RxTimerUtils.get().timer(500L, new RxTimerUtils.OnRxTimer() {

            @Override
            public void doNext(long number) {
                postJpushId(context, null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static void initLiveNotification(Application context) {
        LiveNotification.create(context);
    }


    /**
     * User info is refreshed on the calling thread before the work moves to TaskExecutor.
     * TaskCallback passes the context and listener back as objs[0] and objs[1]. A null listener is
     * replaced with a no-op one, so later callbacks need no null check.
     */
    private static void initWzSdk(Application context, IWZSDKInitListener isdkInitListener) {
        Log.d("启动计时", "WZSDK initWzSdk start");
        UserInfoManager.getInstance().refreshUserInfo();
        TaskExecutor.getInstance().execute(new TaskCallback(context, isdkInitListener) {

            @Override
            public void work(Object... objs) {
                Application application = (Application) objs[0];
                IWZSDKInitListener listener = objs[1] != null ? (IWZSDKInitListener) objs[1] : new IWZSDKInitListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFail(String error) {
                    }
                };
                try {
                    for (SdkInitProcessor processor : processors) {
                        processor.postInit(application);
                    }

                    QuickManager.INSTANCE.needToSingleVideo(new QuickManager.ChannelRemarkCallback() {
                        @Override
                        public void onResult(int remark) {
                            // Remark 2 also makes the login flow skip binding; here it
                            // additionally fetches flow segment 1.
                            if (remark == 2) {
                                FlowPolicyManager.getInstance().fetchSegment(1);
                            }
                        }
                    });

                    // The blacklist result decides the outcome. Code 0 proceeds to login, any
                    // other code fails with the login-forbidden text, and a failed lookup still
                    // proceeds to login.
                    BlackManager.getInstance().fetchBlackInfo(new BlackManager.BlackCallback() {
                        @Override
                        public void onResult(int code) {
                            if (code == 0) {
                                login(listener);
                            } else {
                                isInitSuccess = false;
                                listener.onFail("禁止登录");
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            login(listener);
                        }
                    });
                } catch (Throwable throwable) {
                    isInitSuccess = false;
                    if (listener != null) {
                        listener.onFail(ResUtils.getString(R.string.hzwz_text_init_failed) + ":" +
                            throwable.getMessage());
                    }
                }

                // from cache first
                try {
                    DomainPoolManager.getInstance().initFromCache();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                // jpush
                try {
                    initJpush(application);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                // ad limit
                try {
                    AdLimitManager.getInstance().init(application);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                // blacklist
                try {
                    BlackManager.getInstance().scheduleBlackInfoUpdate();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                SdkInitializer.init(application);
                Log.d("启动计时", "WZSDK initWzSdk end");
            }
        });
    }

    /**
     * Decides whether the user must bind an account before success is reported. Remark 2, a
     * missing dynamic config or AppIn, or both open flags at 0 report success at once. Otherwise
     * the user is checked on the main thread, since the bind steps open UI.
     */
    private static void login(IWZSDKInitListener listener) {
        QuickManager.INSTANCE.needToSingleVideo(new QuickManager.ChannelRemarkCallback() {
            @Override
            public void onResult(int remark) {
                if (remark == 2) {
                    isInitSuccess = true;
                    listener.onSuccess();
                } else {
                    NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
                    if (config != null && config.getAppIn() != null) {
                        final int ismobileopen = config.getAppIn().getIsmobileopen();
                        final int isweixinopen = config.getAppIn().getIsweixinopen();
                        if (ismobileopen != 0 || isweixinopen != 0) {
                            TaskExecutor.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    MineInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                                    if (userInfo != null) {
                                        // 绑定微信的优先级大于手机号
                                        if (userInfo.getWxBind() != 1 && isweixinopen == 1) {
                                            if (TextUtils.isEmpty(userInfo.getMobile()) || "0".equals(userInfo.getMobile())) {
                                                // 手机号也没有需要绑定手机号
                                                bindPhone(listener, true);
                                            } else {
                                                bindWx(listener);
                                            }
                                        } else {
                                            // 手机号没有需要绑定手机号
                                            if ((TextUtils.isEmpty(userInfo.getMobile()) || "0".equals(userInfo.getMobile())) && ismobileopen == 1) {
                                                bindPhone(listener, false);
                                            } else {
                                                isInitSuccess = true;
                                                listener.onSuccess();
                                            }
                                        }
                                    } else {
                                        isInitSuccess = true;
                                        listener.onSuccess();
                                    }
                                }
                            });
                        } else {
                            isInitSuccess = true;
                            listener.onSuccess();
                        }
                    } else {
                        isInitSuccess = true;
                        listener.onSuccess();
                    }
                }
            }
        });
    }

    /**
     * Shows the WeChat login dialog on the current top activity. Only its success callback reports
     * back, setting isInitSuccess and calling the listener.
     */
    private static void bindWx(IWZSDKInitListener listener) {
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        WxLoginDialog dialog = new WxLoginDialog(topActivity, new WxLoginDialog.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                isInitSuccess = true;
                listener.onSuccess();
            }
        });
        dialog.show();
    }

    /**
     * Starts the bind-phone operation on the top activity with "closeBack". Only onSuccess
     * carrying the same operation name continues; the other callbacks do nothing.
     */
    private static void bindPhone(IWZSDKInitListener listener, boolean needToWx) {
        Activity mainActivity = ActivityStack.getInstance().getTopActivity();
        QuickManager.INSTANCE.startWithAndroid(mainActivity, "OPERATE_BIND_PHONE", "closeBack", new QuickManager.OperateListener() {
            @Override
            public void onRewardResult(boolean success) {

            }

            @Override
            public void onFail(String oper, String msg) {

            }

            @Override
            public void onSuccess(String network) {
                if ("OPERATE_BIND_PHONE".equals(network)) {
                    if (needToWx) {
                        // The user info is fetched again so the WeChat state reflects the new
                        // binding. If that fetch fails, init is still reported as successful.
                        DataApi.getInstance().getUserInfo(new DataApi.OnUserInfoCallback() {
                            @Override
                            public void onFail(String msg) {
                                isInitSuccess = true;
                                listener.onSuccess();
                            }

                            @Override
                            public void onUserInfo(MineInfo mineInfo) {
                                if (mineInfo.getWxBind() != 1) {
                                    bindWx(listener);
                                } else {
                                    isInitSuccess = true;
                                    listener.onSuccess();
                                }
                            }
                        });
                    } else {
                        isInitSuccess = true;
                        listener.onSuccess();
                    }
                }
            }

            @Override
            public void onAdInfo(WzAdInfo dspAdInfo) {

            }

            @Override
            public void onVideoPlayComplete() {

            }
        });
    }

    /**
     * Init outcome callback; onSuccess comes only after login and any binding finish, and onFail
     * receives the message text.
     */
    public interface IWZSDKInitListener{
        void onSuccess();
        void onFail(String error);
    }

    /**
     * Reports the push registration id to the server on a TaskExecutor thread. The id comes from
     * the argument, else the push library, else the value saved under "registrationID". The chosen
     * value is saved back, so a later empty lookup falls back to it.
     */
    public static void postJpushId(Context context, String registerID) {
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
            }

            @Override
            public void onFail(String token) {
                super.onFail(token);
            }
        };
        TaskExecutor.getInstance().execute(new TaskCallback() {

            @Override
            public void work(Object... objs) {
                String pushId = registerID;

                if (TextUtils.isEmpty(pushId)) {
                    pushId = JPushInterface.getRegistrationID(context);
                }
                if (TextUtils.isEmpty(pushId)) {
                    pushId = SPUtils.getString("registrationID", pushId);
                }
                SPUtils.put("registrationID", pushId);
                SdkLogger.error2("jpush", "registrationID:" + pushId);
                HashMap<String, Object> map = new HashMap<>();
                map.put("pushRegisterId", pushId);
                // The map is encrypted by HttpParams before upload; the observer only passes
                // results to CommonObserver.
                HttpClient.INSTANCE
                    .execute(HttpClient.INSTANCE.getService(WzApi.class).reportPushRegId(
                        HttpParams.buildEncryptedParams(map)), observer);
            }
        });
    }
}
