/*
 * Bound service that times a task and can show the seconds left in an overlay float window. onBind
 * builds a new AppMonitor, restores time and totalTime from a JSON record saved in prefs, and
 * copies the intent extras onto the monitor. It then starts a one-second Timer running
 * AppMonitorTask and, for a positive timeOut, a ServiceUnbindTimer, and attaches the float window
 * through WindowManager when the extras and overlay permission allow. postUpdateTimeLeft and
 * postUpdateFloatWindow move window updates onto the main looper. onDestroy detaches the window
 * and releases the monitor, and onCreate first tries to put the service in the foreground.
 */
package com.telsaria.jtrw.mzqjtrw.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.sdk.core.prefs.SdkPrefs;

import com.alnenix.download.AppMonitor;
import com.alnenix.download.AppMonitorTask;
import com.alnenix.download.DeviceHelper;
import com.alnenix.download.DeviceHelper2;
import com.alnenix.download.MonitorListener;
import com.alnenix.download.Observer2;
import com.alnenix.download.OverlayPermissionChecker;
import com.alnenix.download.PermissionManager;
import com.alnenix.download.PrefsHelper;
import com.alnenix.download.ServiceUnbindTimer;
import com.alnenix.download.TaskFloatWindow;

import java.util.Timer;

import org.json.JSONObject;

public class AppMonitorService extends Service implements Observer2 {
    /**
     * Optional countdown header; when empty, the default text "离领赏金还剩" is shown in its place.
     */
    public String title;
    /**
     * Used by refreshFloatWindow only when title is also non-empty; it is then paired with
     * "返回APP".
     */
    public String finishTitle;
    /**
     * Passed to ServiceUnbindTimer; only a positive value starts that countdown.
     */
    public long timeOut;
    /**
     * Every use in this class casts this back to AppMonitor, so it must hold one.
     */
    public MonitorListener taskController;
    public String taskId;
    public TaskFloatWindow floatWindow;
    public boolean showFloat;
    /**
     * Set from the "tryReocde" extra (default true) only after the record lookups, so those
     * lookups test the monitor's own earlier flag.
     */
    public boolean tryRecode;

    /**
     * Set to this service in onBind; refreshFloatWindow reads it, so it needs a prior bind.
     */
    public Context context;
    /**
     * Gives a client in the same process direct access to this service.
     */
    public class LocalBinder extends Binder {
        /** The service the binder belongs to. */
        public final AppMonitorService service = AppMonitorService.this;


    }
    /**
     * The one binder returned by every onBind call.
     */
    public LocalBinder binder = new LocalBinder();


    /**
     * 更新剩余时间信息
     */
    private void updateTimeLeft(int time){


        // Touches views, so it must run on the main thread; postUpdateTimeLeft arranges that.
        if(!DeviceHelper.isNotNullString(title)) {
            floatWindow.setInfo("离领赏金还剩", time+"S");
        }else {
            floatWindow.setInfo(title, time+"S");
        }
        floatWindow.refreshFloatWindow();
        // At zero or below the window starts taking clicks; e.g. time 0 shows "0S" and enables it.
        if(time <= 0) {
            floatWindow.clickEnabled = true;
        }

    }
    /**
     * Created lazily by either post method and tied to the main looper.
     */
    public Handler handler;

    public void postUpdateTimeLeft(final  int time){
        // Drops the update when no window was made, e.g. showFloat false or overlay permission
        // missing.
        if(floatWindow == null) return;
        if(handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // The lambda captures time, so each post shows the value given at call time.
        handler.post(() -> updateTimeLeft(time));
    }

    public void postUpdateFloatWindow() {
        if(floatWindow == null) return;
        if(handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(() -> refreshFloatWindow());

    }

    /**
     * 显示返回应用的提示
     */
    private void refreshFloatWindow(){
        String appName = DeviceHelper2.getAppName(context);
        String text;
        // Names of three characters or fewer go into the prompt; e.g. a four-character name falls
        // back to "点击返回app".
        if(appName.length() <= 3) {
            text = "点击返回"+appName;
        }else {
            text = "点击返回app";
        }
        // No title gives the prompt with "去领赏金"; title plus finishTitle shows finishTitle; title
        // alone passes the prompt with null.
        if(!DeviceHelper.isNotNullString(title)) {
            floatWindow.setInfo(text, "去领赏金");
        }else if(DeviceHelper.isNotNullString(finishTitle)){
            floatWindow.setInfo(finishTitle, "返回APP");
        }else {
            floatWindow.setInfo(text, null);
        }

        // The back arrow is made visible in all three cases.
        floatWindow.backArrow.setVisibility(View.VISIBLE);

    }
    @Nullable
    @Override
    public IBinder onBind(@NonNull Intent intent) {
        // Set before the monitor is built so AppMonitor and the window code have a context.
        context = this;
        taskController = new AppMonitor(this);
        ((AppMonitor) taskController).context = context;
        if(intent != null) {
            String packageName = intent.getStringExtra("packagename");
            // Defaults to 10 seconds when the caller sends no time.
            int time = intent.getIntExtra("time",10);
            taskId = intent.getStringExtra("taskid");

            // 一分钟内有同一任务的记录时沿用记录的剩余时间，超过一分钟则清零
            AppMonitor monitor = (AppMonitor) taskController;
            if(monitor.tryRecode) {
                String record = PrefsHelper.getString(monitor.context, "mzq_task_try_recode", "");
                if(DeviceHelper.isNotNullString(record) && DeviceHelper.isNotNullString(taskId)) {
                    try {
                        JSONObject object = new JSONObject(record);
                        String recordTaskId = object.getString("taskId");
                        long addTime = object.optLong("addTime");
                        // A record older than 60000 ms sets time to 0 whatever its task id; a
                        // newer one for the same task restores taskTime, e.g. saved 30 s ago with
                        // taskTime 7 gives 7; a newer one for another task keeps the intent value.
                        if(System.currentTimeMillis() - addTime > 60000L) {
                            time = 0;
                        }else if(taskId.equals(recordTaskId)) {
                            time = object.getInt("taskTime");
                        }
                    } catch (Exception e) {
                        // A malformed record or missing key leaves time unchanged.
                        e.printStackTrace();
                    }
                }
            }
            // 一分钟内有同一任务的记录时读取累计时间
            int totalTime = 0;
            // Same record read again; totalTime stays 0 unless the record is within a minute and
            // matches this task.
            if(monitor.tryRecode) {
                String record = PrefsHelper.getString(monitor.context, "mzq_task_try_recode", "");
                if(DeviceHelper.isNotNullString(record) && DeviceHelper.isNotNullString(taskId)) {
                    try {
                        JSONObject object = new JSONObject(record);
                        String recordTaskId = object.getString("taskId");
                        long addTime = object.optLong("addTime");
                        if(System.currentTimeMillis() - addTime <= 60000L && taskId.equals(recordTaskId)) {
                            totalTime = object.getInt("totalTime");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            title = intent.getStringExtra("title");
            finishTitle= intent.getStringExtra("finishTitle");
            timeOut= intent.getLongExtra("timeOut", 0);
            showFloat = intent.getBooleanExtra("showFloat", true);
            tryRecode = intent.getBooleanExtra("tryReocde", true);
            // The monitor carries this state because AppMonitorTask and ServiceUnbindTimer receive
            // only the monitor.
            monitor.time = time;
            monitor.totalTime = totalTime;
            monitor.taskId = taskId;
            monitor.packageName = packageName;
            monitor.timeOut = timeOut;
            monitor.tryRecode = tryRecode;
            // With a new monitor each bind this is null; the task runs at once and then every 1000
            // ms.
            if(monitor.timer == null) {
                monitor.timer = new Timer();
                monitor.timer.schedule(new AppMonitorTask(monitor), 0L, 1000L);
            }
            if(monitor.timeOut > 0L) {
                CountDownTimer countDownTimer = monitor.countDownTimer;
                // Any earlier countdown is cancelled first so only one runs.
                if(countDownTimer != null) {
                    countDownTimer.cancel();
                    monitor.countDownTimer = null;
                }
                monitor.countDownTimer = new ServiceUnbindTimer(monitor, monitor.timeOut, 1000L);
                monitor.countDownTimer.start();
            }
            // Without showFloat or overlay permission, a window not made earlier stays null and
            // later updates are skipped.
            if(showFloat && PermissionManager.getInstance().checkPermission(context, new OverlayPermissionChecker())) {
                if(floatWindow == null) {
                    floatWindow = new TaskFloatWindow(this);
                }
                if(!floatWindow.rootView.isShown()) {
                    TaskFloatWindow window = floatWindow;
                    try {
                        // WindowManager rejects adding a view that is already attached, hence the
                        // parent check.
                        if(window.rootView.getParent() == null) {
                            DisplayMetrics metrics = new DisplayMetrics();
                            window.windowManager.getDefaultDisplay().getMetrics(metrics);
                            WindowManager.LayoutParams params = window.layoutParams;
                            params.x = 0;
                            // Half the screen height minus an offset, e.g. height 2400 and offset
                            // 200 give y 1000.
                            params.y = metrics.heightPixels / 2 - DeviceHelper2.getVerticalOffset(window.context);
                            window.windowManager.addView(window.rootView, window.layoutParams);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Shows the starting count at once, e.g. "离领赏金还剩" with "10S" for the default time and
            // no title.
            if(floatWindow != null) {
                if(!DeviceHelper.isNotNullString(title)) {
                    floatWindow.setInfo("离领赏金还剩", time+"S");
                }else {
                    floatWindow.setInfo(title, time+"S");
                }
                floatWindow.refreshFloatWindow();

            }
        }



        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the overlay only when it is shown and still has a parent.
        if(floatWindow != null && floatWindow.rootView.isShown()) {
            TaskFloatWindow window = floatWindow;
            if(window.rootView.getParent() != null) {
                window.windowManager.removeView(window.rootView);
            }
        }
        // Cleanup of the monitor built in onBind is left to AppMonitor.release.
        if(taskController != null) ((AppMonitor) taskController).release();

    }


    @SuppressLint("NewApi")
    public final void startForegroundNotification() {
        //进入前台（提升进程优先级，进程默认优先级为后台）
        if(!SdkPrefs.getInstance().isEnabled()) {
            // Skipped when SdkPrefs reports not enabled; startForeground is then never called.
            return;
        }
        String appName = DeviceHelper2.getAppName(this);
        Intent notificationIntent = new Intent();
        notificationIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        notificationIntent.setData(uri);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "mzq_task_helper")
                .setContentTitle(appName)
                .setContentText(appName +"正在运行");
        // Stays 0 when the package lookup fails.
        int icon = 0;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            icon = packageInfo.applicationInfo.icon;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Notification id 1 on channel "mzq_task_helper"; on Android 8 and later that channel must
        // exist for the notification to post.
        startForeground(1, builder.setSmallIcon(icon).build());

    }
    @Override
    public void onCreate() {
        super.onCreate();

        // A failure here is only logged, so service creation still completes.
        try {
            startForegroundNotification();
        }catch (Exception e) {
            e.printStackTrace();
        }

    }
}
