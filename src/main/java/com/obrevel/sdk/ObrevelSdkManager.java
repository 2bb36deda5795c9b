/*
 * Static facade that starts the SDK, changes its settings, opens its screens and fetches task
 * lists. All calls share ApiClient.instance, cast to SdkConfig2. init(Application, String) sets
 * that instance outright, while init(Application) rebuilds it from the app id stored in shared
 * preferences, which lets the detail launchers recover after a process restart. Each list fetch
 * first calls SDKHomeActivity.createIntent as a gate. A null intent posts a failure runnable to
 * the main handler; otherwise a new thread runs the fetcher with a fresh DeviceIdHelper and the
 * callback.
 */
package com.obrevel.sdk;

import app.channel.task.AdCardHolder;
import app.channel.task.ActivityLauncher;
import app.channel.task.BackgroundColorUpdater;
import app.channel.task.runner.BannerAdContainerView;
import app.channel.task.ListFetcher;
import app.channel.task.DeviceIdHelper;
import app.channel.task.InitFailNotifier;
import app.channel.task.SingleCplFetcher;
import app.task.AppUtils2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.obrevel.sdk.broadcast.AppInstallReceiver;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.http.OnResult;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;

/** Entry for the Obrevel SDK. */
@Keep
public class ObrevelSdkManager {

    /** Set through {@link #enableDebug(boolean)}. */
    public static boolean debug = false;

    /**
     * The application the install receiver was last registered on, compared by reference in
     * registerAppInstallReceiver.
     */
    private static Application installReceiverApp;

    /** Stores the disabled section and persists it to shared preferences. */
    public static void disableSection(int section) {

        // If init was never called, ApiClient.instance is null and the cast gives null, so the
        // field write throws. The catch then logs a message asking to check that init was called,
        // and nothing is saved.
        try {
            SdkConfig2 config = (SdkConfig2) ApiClient.instance;
            config.disableSection = section;
            // Saved under "obrevel_sdk_disable_section" so it outlives the process.
            PreferenceManager.getDefaultSharedPreferences(config.application).edit().putInt("obrevel_sdk_disable_section", config.disableSection).apply();
        } catch (Exception e) {
            ApiClient.logError("初始化异常 请确认是否调用init方法");
        }
    }

    /**
     * Loads the list on a background thread; if no home intent can be built,
     * the failure is posted to the main thread instead.
     */
    public static void getListCpa(Activity context, String userId, String extraParam, OnResult cb) {

        // The intent from createIntent serves only as a null check and is then dropped; the helper
        // and callback go to whichever runnable is chosen.
        final DeviceIdHelper intent = new DeviceIdHelper();
        if (SDKHomeActivity.createIntent(context, userId, extraParam) == null) {
            final Handler handler = ((SdkConfig2) ApiClient.instance).getMainHandler();
            handler.post(new InitFailNotifier(intent, cb));
        } else {
            // Each call starts a new plain Thread, and nothing here joins or tracks it.
            final Thread thread = new Thread(new BannerAdContainerView(intent, cb));
            thread.start();
        }
    }

    /**
     * This uses the same gate as getListCpa, but itemData is passed to createIntent in the user id
     * position and the fetch runs ListFetcher.
     */
    public static void getListCpaOngoing(Activity ctx, String itemData, String extraParam, OnResult cb) {

        DeviceIdHelper holder = new DeviceIdHelper();
        if (SDKHomeActivity.createIntent(ctx, itemData, extraParam) == null) {
            final Handler handler = ((SdkConfig2) ApiClient.instance).getMainHandler();
            handler.post(new InitFailNotifier(holder, cb));
        } else {
            final Thread thread = new Thread(new ListFetcher(holder, cb));
            thread.start();
        }
    }

    public static void getListCpl(Activity ctx, String userId, String extraParam, OnResult cb) {

        DeviceIdHelper holder = new DeviceIdHelper();
        if (SDKHomeActivity.createIntent(ctx, userId, extraParam) == null) {
            final Handler handler = ((SdkConfig2) ApiClient.instance).getMainHandler();
            handler.post(new InitFailNotifier(holder, cb));
        } else {
            final Thread thread = new Thread(new AdCardHolder(holder, cb));
            thread.start();
        }
    }

    /**
     * Unlike the other list methods, the failure path posts ActivityLauncher instead of
     * InitFailNotifier, and the fetch runs BackgroundColorUpdater.
     */
    public static void getListCplOngoing(Activity ctx, String userId, String extraParam, OnResult cb) {

        DeviceIdHelper holder = new DeviceIdHelper();
        if (SDKHomeActivity.createIntent(ctx, userId, extraParam) == null) {
            final Handler handler = ((SdkConfig2) ApiClient.instance).getMainHandler();
            handler.post(new ActivityLauncher(holder, cb));
        } else {
            final Thread thread = new Thread(new BackgroundColorUpdater(holder, cb));
            thread.start();
        }
    }

    @Deprecated
    public static void getSingleCpl(Activity context, String itemData, String extraParam, OnResult cb) {

        DeviceIdHelper intent = new DeviceIdHelper();
        if (SDKHomeActivity.createIntent(context, itemData, extraParam) == null) {
            final Handler handler = ((SdkConfig2) ApiClient.instance).getMainHandler();
            handler.post(new InitFailNotifier(intent, cb));
        } else {
            final Thread thread = new Thread(new SingleCplFetcher(intent, cb));
            thread.start();
        }
    }

    /** Restores the SDK from the app id saved in shared preferences, if not yet initialized. */
    public static boolean init(Application application) {

        // The install receiver is registered before the id is read, so it is registered even when
        // no app id is stored and the method returns false.
        if (ApiClient.instance == null) {
            registerAppInstallReceiver(application);
            // Only "obrevel_sdk_appId" is read here. This method never writes it.
            String appId = PreferenceManager.getDefaultSharedPreferences(application).getString("obrevel_sdk_appId", null);
            // A missing or empty app id leaves the instance null, so the method returns false.
            if (!AppUtils2.isEmpty(appId)) {
                ApiClient.instance = new SdkConfig2(application, appId);
            }
        }
        return ApiClient.instance != null;
    }

    public static void launch(Activity activity, String userId, String extraParam) {

        Intent intent = SDKHomeActivity.createIntent(activity, userId, extraParam);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    public static void launchCpaDetail(Activity activity, String taskId) {

        // Calls init first so a detail screen opened after a process restart can rebuild the
        // config; if init returns false, an "init error" toast is shown instead.
        boolean initialized = init(activity.getApplication());
        if (!initialized) {
            Toast.makeText(activity, "init error", Toast.LENGTH_LONG).show();
        } else {
            QuestionTaskDetailActivity.start(activity, taskId);
        }
    }

    public static void launchCplDetail(Activity activity, String taskId) {

        boolean initialized = init(activity.getApplication());
        if (!initialized) {
            Toast.makeText(activity, "init error", Toast.LENGTH_LONG).show();
        } else {
            CPLTaskDetailsActivity.start(activity, taskId);
        }
    }

    /** Opens the home screen with the given CPL task id passed as an extra. */
    public static void launchCplDetail(Activity activity, String userId, String extraParam, String cplTaskId) {
        // Nothing opens when createIntent returns null.
        Intent in = SDKHomeActivity.createIntent(activity, userId, extraParam);
        if (in != null) {
            in.putExtra("cpl_task_id", cplTaskId);
            activity.startActivity(in);
        }
    }

    public static void launchMyTask(Activity activity, String userId, String extraParam) {
        // Uses buildIntent with true as the last argument instead of createIntent.
        activity.startActivity(SDKHomeActivity.buildIntent(activity, userId, extraParam, true));
    }

    public static void registerAppInstallReceiver(Application application) {

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        filter.addAction("android.intent.action.PACKAGE_REPLACED");
        filter.addDataScheme("package");
        // The receiver is registered only once per application.
        if (installReceiverApp == application) {
            return;
        }
        // Only the latest application is remembered, so alternating between two applications would
        // register a receiver again on each switch.
        installReceiverApp = application;
        application.registerReceiver(new AppInstallReceiver(), filter);
    }

    public static void setExtraParam(String param) {

        // With no instance the cast yields null and the field write throws, so neither the cached
        // value nor the preference changes and the error is logged.
        try {
            ((SdkConfig2) ApiClient.instance).cachedValue = param; // api extra param
            // Persisted under "obrevel_sdk_extraParam".
            PreferenceManager.getDefaultSharedPreferences(((SdkConfig2) ApiClient.instance).application).edit().putString("obrevel_sdk_extraParam", param).apply();
        } catch (Exception e) {
            ApiClient.logError("初始化异常 请确认是否调用init方法");
        }
    }

    public static void init(Application application, String appId) {

        // The receiver is requested on every call, but registerAppInstallReceiver returns early
        // when the application is the same one as before.
        registerAppInstallReceiver(application);
        // Unlike init(Application), this replaces any existing instance on every call.
        ApiClient.instance = new SdkConfig2(application, appId);
    }

    public static void enableDebug(boolean enabled) {
        // Stored in the public static field, and nothing in this class resets it.
        debug = enabled;
    }
}
