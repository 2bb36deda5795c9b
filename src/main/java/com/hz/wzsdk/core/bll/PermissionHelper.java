/*
 * Checks, requests and reports Android permissions, and sends the user to system settings when a
 * request is refused. The three request methods ask through PermissionApi and call the caller's
 * callback directly if everything is already granted. Refusals open a PermissionRefuseDialog that
 * links to system settings, held in the shared static refuseDialog. A separate chain runs
 * notification, then floating window, then battery optimization checks, and ends with the
 * listener's onComplete. At each step of the chain, a granted permission that has no SPUtils flag
 * yet is reported once through submitTask. The returnedFromSettings flag is set when
 * openAppSettings launches settings and is read or cleared by callers through its accessors.
 */
package com.hz.wzsdk.core.bll;

import permission.request.PermissionApi;
import permission.request.PermissionApi.PermissionCallback;
import permission.request.PermissionApi.PermissionGrantCallback;

import app.data.stat.constant.StatCallback;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionHelper {
    /**
     * SPUtils keys whose true value means the matching task key was reported without error. Each
     * is reset to false whenever its permission is found off, so a later re-grant triggers a new
     * report.
     */
    public static final String NOTIFICATION_KEY = "notification_key";
    public static final String ALERT_WINDOW_KEY = "alert_window_key";
    public static final String POWER_KEY = "power_key";

    /**
     * Task keys sent as taskKey by submitTask; the notification key is also logged as event action
     * 11.
     */
    public static final String PLAT_NOTICE_POWER_TASK = "PLAT_NOTICE_POWER";

    private static final String FLOAT_PERMISSION_TASK = "OPEN_FLOAT_PERMISSION";

    private static final String SAVE_POWER_OPTIMIZE_TASK = "OPEN_SAVE_POWER_OPTIMIZE";

    /**
     * Set to true only by openAppSettings; only setReturnedFromSettings clears it.
     */
    private static boolean returnedFromSettings = false;

    public static final int REQUEST_CODE = 0x11;

    /**
     * Runs the check-and-report chain; it shows no system prompt. The listener may be null, and if
     * present it gets onComplete once the battery step finishes.
     */
    public static void requestNotification(Context context,BannerSecondaryClickListener listener) {
        checkNotificationPermission(context,listener);
    }

    public static void requestFloatWindow(FragmentActivity activity) {
        String[] permissions = new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW};
        // Asks for SYSTEM_ALERT_WINDOW; neither outcome is passed on to any caller.
        PermissionApi.with(activity).permission(permissions).request(new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
            }

            @Override
            public void onDenied(List<String> permissions, boolean deniedForever) {
            }
        });
    }

    public static void requestStorageAndPhone(Activity activity, PermissionCallback callback) {
        // The exact permission list comes from PermissionUtils and can vary with the device and
        // target SDK, which is why the hint below is chosen by list size.
        String[] permissions = PermissionUtils.getExternalStorageAndReadPhonePermission(activity);

        // When all are already granted, the callback fires synchronously with the full list and
        // allGranted true, and nothing is requested.
        if (PermissionApi.isGranted(activity, permissions)) {
            if (callback != null) {
                callback.onGranted(Arrays.asList(permissions), true);
            }
            return;
        }

        PermissionApi.with(activity).permission(permissions).request(new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                if (callback != null) {
                    callback.onGranted(permissions, allGranted);
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean deniedForever) {
                // Only a permanent denial shows the dialog; an ordinary denial leaves the caller's
                // callback uncalled.
                if (deniedForever) {
                    try {
                        String permissionsDesc = "请打开获取手机信息权限，否则将无法使用此功能！";
                        // The hint defaults to the phone-info text and is replaced according to
                        // which permissions were denied. On target R or above, two denied gives
                        // the combined storage-and-phone hint; a single denied
                        // MANAGE_EXTERNAL_STORAGE gives the storage-only hint.
                        int targetSdkVersion = activity.getApplicationInfo().targetSdkVersion;
                        if (targetSdkVersion >= Build.VERSION_CODES.R) {
                            if (permissions.size() == 2) {
                                permissionsDesc = "请打开文件读写权限和获取手机信息权限，否则将无法使用此功能！";
                            } else {
                                if (permissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                                    permissionsDesc = "请打开文件读写权限，否则将无法使用此功能！";
                                }
                            }
                        } else {
                           // Below R, three denied gives the combined hint. Two denied without
                           // READ_PHONE_STATE (both storage permissions) gives storage-only, and
                           // two including it gives combined. One denied READ_PHONE_STATE keeps
                           // the default, and any other single permission gives storage-only.
                           if (permissions.size() == 3){
                                permissionsDesc = "请打开文件读写权限和获取手机信息权限，否则将无法使用此功能！";
                            }else if (permissions.size() == 2 && !permissions.contains(Manifest.permission.READ_PHONE_STATE)){
                               permissionsDesc = "请打开文件读写权限，否则将无法使用此功能！";
                           }else if (permissions.size() == 2){
                               permissionsDesc = "请打开文件读写权限和获取手机信息权限，否则将无法使用此功能！";
                           }else if (permissions.size() == 1 && permissions.contains(Manifest.permission.READ_PHONE_STATE)){
                               // only the phone state permission was denied: keep the default hint
                           }else {
                               permissionsDesc = "请打开文件读写权限，否则将无法使用此功能！";
                           }
                        }

                        // A second local so the anonymous classes capture an effectively final
                        // value.
                        String finalPermissionsDesc = permissionsDesc;
                        // Stored in the static field so the nested callbacks can dismiss it. The
                        // same field is written by the other request methods, so it holds
                        // whichever dialog was shown last.
                        refuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(activity, finalPermissionsDesc, new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                            @Override
                            public void onIgnore() {
                                refuseDialog.dismiss();
                            }

                            @Override
                            public void onConfer() {
                                // Opens settings for the denied permissions. A later grant
                                // dismisses the dialog and reports all of them to the caller with
                                // allGranted true; a settings denial leaves the dialog up and
                                // notifies no one.
                                PermissionApi.openPermissionSettings(activity, permissions, new PermissionGrantCallback() {
                                    @Override
                                    public void onDenied() {

                                    }

                                    @Override
                                    public void onGranted() {
                                        refuseDialog.dismiss();
                                        if (callback != null) {
                                            callback.onGranted(permissions, true);
                                        }
                                    }
                                });
                            }
                        });
                    } catch (Exception e) {
                        // Any failure while building the dialog is printed and swallowed, and the
                        // caller's callback is not called.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Same grant shortcut as above, but every denial shows the caller's hint, whether or not it is
     * permanent. It uses the dialog overload with an extra true argument, and ignoring the dialog
     * does nothing here.
     */
    public static void requestPermissions(Activity activity, String[] permissions, String permissionHints, PermissionCallback callback) {
        if (PermissionApi.isGranted(activity, permissions)) {
            if (callback != null) {
                callback.onGranted(Arrays.asList(permissions), true);
            }
            return;
        }

        PermissionApi.with(activity).permission(permissions).request(new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                if (callback != null) {
                    callback.onGranted(permissions, allGranted);
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean deniedForever) {
                try {
                    refuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(activity, permissionHints, true, new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                        @Override
                        public void onIgnore() {
                        }

                        @Override
                        public void onConfer() {
                            PermissionApi.openPermissionSettings(activity, permissions, new PermissionGrantCallback() {
                                @Override
                                public void onDenied() {

                                }

                                @Override
                                public void onGranted() {
                                    refuseDialog.dismiss();
                                    if (callback != null) {
                                        callback.onGranted(permissions, true);
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 请求权限，被拒绝后弹出拒绝提示弹窗
     */
    public static void requestPermissionsWithRefuse(Activity activity, String[] permissions, String permissionHints, PermissionCallback callback) {
        // The same flow as requestStorageAndPhone, except that the caller supplies the hint text,
        // so no hint is chosen here.
        if (PermissionApi.isGranted(activity, permissions)) {
            if (callback != null) {
                callback.onGranted(Arrays.asList(permissions), true);
            }
            return;
        }
        PermissionApi.with(activity).permission(permissions).request(new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                if (callback != null) {
                    callback.onGranted(permissions, allGranted);
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean deniedForever) {
                if (deniedForever) {
                    try {
                        refuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(activity, permissionHints, new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                            @Override
                            public void onIgnore() {
                                refuseDialog.dismiss();
                            }

                            @Override
                            public void onConfer() {
                                PermissionApi.openPermissionSettings(activity, permissions, new PermissionGrantCallback() {
                                    @Override
                                    public void onDenied() {
                                    }

                                    @Override
                                    public void onGranted() {
                                        refuseDialog.dismiss();
                                        if (callback != null) {
                                            callback.onGranted(permissions, true);
                                        }
                                    }
                                });
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Shared by all three request methods and assigned before the dialog callbacks can read it.
     */
    static PermissionRefuseDialog refuseDialog;

    /**
     * Flags the settings trip, then picks an intent by API level. At 26+ it opens app details, and
     * at 21–25 it opens app notification settings with package and uid extras. At 19 it opens app
     * details with a package URI and DEFAULT category. Level 20 fails the first three tests and
     * reaches the else branch, where 20 ≥ 9 selects app details.
     */
    public static void openAppSettings(Context context) {
        returnedFromSettings = true;
        Intent intent = new Intent();
        final int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= 26) {
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", AppUtils.getPackageName(), null);
            intent.setData(uri);
        } else if (apiLevel >= 21) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", AppUtils.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else if (apiLevel == 19) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse("package:" + AppUtils.getPackageName()));
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (apiLevel >= 9) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", AppUtils.getPackageName(), null));
            } else if (apiLevel <= 8) {
                intent.setAction("android.intent.action.VIEW");
                intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", AppUtils.getPackageName());
            }
        }
        context.startActivity(intent);
    }

    public static boolean isReturnedFromSettings() {
        return returnedFromSettings;
    }

    public static void setReturnedFromSettings(boolean returned) {
        returnedFromSettings = returned;
    }


    /**
     * Runs the same chain as requestNotification with a null listener, so no completion is
     * signalled.
     */
    private static void requestNotificationSilently(Context context) {
        checkNotificationPermission(context,null);
    }

    public static void requestNotificationSettings(Context context) {
         requestNotificationSilently(context);
    }

    private static void checkNotificationPermission(Context context, BannerSecondaryClickListener listener) {
        // Notifications are off, so the flag is cleared and the chain moves on without reporting.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            SPUtils.putBoolean(NOTIFICATION_KEY,false);
            checkAlertWindow(context,listener);
            return;
        }
        // Already reported once, so it skips straight to the next step.
        if (SPUtils.getBoolean(NOTIFICATION_KEY,false)){
            checkAlertWindow(context,listener);
            return;
        }
        // A separate event log with the same key; its result is ignored and does not gate the
        // report below.
        DataApi.getInstance().addEventAction(11, PLAT_NOTICE_POWER_TASK, new StatCallback() {
            @Override
            public void onSuccess(String msg) {

            }

            @Override
            public void onFail(String msg) {

            }
        });
        // Only a response whose getError() is false sets the flag. Error responses and failures
        // still continue the chain, so later steps always run.
        submitTask(PLAT_NOTICE_POWER_TASK,new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean baseResponse) {
                super.onSuccess(baseResponse);
                if(!baseResponse.getError()){
                    SPUtils.putBoolean(NOTIFICATION_KEY,true);
                }
                checkAlertWindow(context,listener);
            }

            @Override
            public void onFail(String msg) {
                checkAlertWindow(context,listener);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
            }
        });
    }

    private static void checkAlertWindow(Context context,BannerSecondaryClickListener listener) {

        // Same pattern as the notification step: if not granted, clear the flag and continue.
        if (!PermissionApi.isGranted(context, Manifest.permission.SYSTEM_ALERT_WINDOW)){
            SPUtils.putBoolean(ALERT_WINDOW_KEY,false);
            checkBatteryOptimization(context,listener);
            return;
        }
        if (SPUtils.getBoolean(ALERT_WINDOW_KEY,false)){
            checkBatteryOptimization(context,listener);
            return;
        }
        // Reports the floating-window key; continuation is unconditional, as in the notification
        // step.
        submitTask(FLOAT_PERMISSION_TASK,new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean baseResponse) {
                super.onSuccess(baseResponse);
                if(!baseResponse.getError()){
                    SPUtils.putBoolean(ALERT_WINDOW_KEY,true);
                }
                checkBatteryOptimization(context,listener);
            }

            @Override
            public void onFail(String msg) {
                checkBatteryOptimization(context,listener);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);

            }
        });
    }

    private static void checkBatteryOptimization(Context context,BannerSecondaryClickListener l) {
        // Only used on M and above, where battery-optimization exemption exists.
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When the app is not exempt, the flag is cleared and the chain ends here with
            // onComplete.
            if (!powerManager.isIgnoringBatteryOptimizations(AppUtils.getPackageName())) {
                SPUtils.putBoolean(POWER_KEY,false);
                if (l!=null){
                    l.onComplete();
                }
                return;
            }
        }
        // Below M the exemption test is skipped, so the flag alone decides whether a report is
        // sent.
        if (SPUtils.getBoolean(POWER_KEY,false)){
            if (l!=null){
                l.onComplete();
            }
            return;
        }
        // Last step: whatever the outcome, the listener's onComplete ends the chain. Because every
        // branch in this method ends in onComplete, a non-null listener is always notified.
        submitTask(SAVE_POWER_OPTIMIZE_TASK,new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean baseResponse) {
                super.onSuccess(baseResponse);
                if(!baseResponse.getError()){
                    SPUtils.putBoolean(POWER_KEY,true);
                }
                if (l!=null){
                    l.onComplete();
                }
            }

            @Override
            public void onFail(String msg) {
                if (l!=null){
                    l.onComplete();
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);

            }
        });
    }

    // reports the given task key to the server on a background executor
    public static void submitTask(String code,CommonObserver observer){
        // The request runs off the calling thread. The observer is handed to HttpClient, so it
        // receives the server result; the enqueue itself returns nothing to the caller.
        TaskExecutor.loading().execute(new Runnable() {
            @Override
            public void run() {
                // The payload is a fixed num of 0 plus the task key, passed through
                // buildEncryptedParams before the reportTask call.
                Map<String,Object> item = new HashMap<>();
                item.put("num",0);
                item.put("taskKey", code);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class).reportTask(HttpParams.buildEncryptedParams(item)), observer);
            }
        });
    }


    /**
     * The single end-of-chain signal for requestNotification.
     */
    public interface BannerSecondaryClickListener {
        /**
         * 完成
         */
        void onComplete();
    }

    public static void openBatterySettings(Context context) {
        // Opens the system prompt asking to exempt this package from battery optimization. Unlike
        // openAppSettings, it adds no intent flags and does not touch returnedFromSettings.
        Intent intent = new Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + AppUtils.getPackageName()));
        context.startActivity(intent);
    }

}
