/*
 * Starts statistics collection for an app through several public entry points, each calling doInit
 * with fixed values for the download-task conversion and activation-flow switches. doInit rejects
 * calls made outside the main process, or with a null context, a non-positive app id or an empty
 * channel. After those checks it initializes SdkManager and hands user registration to
 * TaskExecutor. The callback may be null, and every failure found before registration is reported
 * through it before returning.
 */
package app.data.stat;

import android.content.Context;
import android.text.TextUtils;

import com.hz.sdk.core.SdkManager;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;

import app.stat.event.UserRegistrar;

import java.lang.reflect.Method;

/**
 * 统计启动管理
 *
 */
public class StatLauncher {

    /**
     * 默认初始化
     *
     * <p>默认实现： 下载中任务转换 和 激活流转统计 默认开启为 true</p>
     */
    public static void initFull(Context context, int appId, String appChannel, String appVersion,InitCallback callback) {
        doInit(context, appId, appChannel, true, true, appVersion, callback);
    }

    /**
     * 默认初始化
     *
     * <p>默认实现： 下载中任务转换和激活流转统计 默认开启为 false</p>
     */
    public static void init(Context context, int appId, String appChannel) {
        // Delegates to initBasic with no callback, so validation failures are not reported.
        initBasic(context, appId, appChannel, null);
    }

    /**
     * 默认初始化
     *
     * <p>默认实现： 下载中任务转换 关闭为 false, 激活流转统计 开启为 true</p>
     */
    public static void initWithoutConvert(Context context, int appId, String appChannel, String appVersion, InitCallback callback) {
        doInit(context, appId, appChannel, false, true, appVersion, callback);
    }


    // 通过反射读取当前进程名；读取失败时按主进程处理
    private static boolean isMainProcess(Context context) {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getDeclaredMethod("currentActivityThread");
            method.setAccessible(true);
            Object currentActivityThread = method.invoke(null);
            method = activityThread.getDeclaredMethod("getProcessName");
            method.setAccessible(true);
            String processName = (String) method.invoke(currentActivityThread);
            String packageName = context.getPackageName();
            // The comparison ignores case, and a secondary process whose name carries a suffix
            // after the package name does not match and is rejected.
            return packageName.equalsIgnoreCase(processName);
        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * 基础初始化
     *
     * <p>默认实现： 下载中任务转换 和 激活流转统计 默认关闭为 false</p>
     */
    public static void initBasic(Context context, int appId, String appChannel, InitCallback callback) {
        doInit(context, appId, appChannel, false, false, "", callback);
    }


    /**
     * 默认初始化
     *
     * <p>默认实现： 下载中任务转换 和 激活流转统计 默认开启为 true</p>
     */
    public static void initWithExtra(Context context, int appId, String appChannel, String appVersion) {
        // Same as initFull with a null callback, so failures are silent.
        initFull(context, appId, appChannel, appVersion, null);
    }

    /**
     * 初始化
     *
     * @param convertDownloadTask  下载任务转换开关
     * @param activeFlow           激活流转统计开关
     * @param appVersion  (非必填)
     */
    private static void doInit(Context context, int appId, String channel, boolean convertDownloadTask , boolean activeFlow, String appVersion, final InitCallback callback) {
        // The process check runs before the null-context test. A null context reaches
        // getPackageName inside the try, and the resulting exception yields true, so the null
        // check below still catches it.
        if (!isMainProcess(context)){
            if (null != callback) callback.onFail("init fail, is not Main Process");
            return;
        }

        if (context == null) {
            if (callback != null) callback.onFail("init fail, context is null!");
            return;
        }
        // App ids must be positive; values such as 0 or -5 fail here.
        if (appId <= 0) {
            if (callback != null) callback.onFail("init fail, appId is null!");
            return;
        }

        if (TextUtils.isEmpty(channel)) {
            if (callback != null) callback.onFail("init fail, channelId is null!");
            return;
        }

        // The numeric id is passed as a string, so 42 becomes "42". This call runs on the caller's
        // thread, before the registration task.
        SdkManager.getInstance().init(context, appId + "", channel, appVersion, convertDownloadTask);
        // Registration is handed to TaskExecutor, so its success or failure reaches the callback
        // through the executor's work rather than directly from doInit.
        TaskExecutor.getInstance().execute(new TaskCallback() {
            @Override
            public void work(Object... args) {
                try {
                    UserRegistrar.getInstance().init(convertDownloadTask,
                            activeFlow,
                            new UserRegistrar.UserCallback() {
                                @Override
                                public void onFail(String errMsg) {
                                    if (callback != null) callback.onFail(errMsg);
                                }

                                @Override
                                public void onSuccess() {
                                    if (callback != null) callback.onSuccess();
                                }
                            });
                } catch (Throwable e) {
                    if (callback != null) callback.onFail("stat init fail, errMsg: " + e.getMessage());
                }
            }
        });
    }
}
