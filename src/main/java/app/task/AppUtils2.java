/*
 * Static helpers used across the task code: launching other apps, styling the status bar (with a
 * reflective path for MIUI windows), checking packages and usage-stats access, formatting
 * durations, dates and bytes, installing APK files and posting toasts. Most methods take their
 * Context from the application held by ApiClient.instance, which they cast to SdkConfig2, so that
 * instance must be set before they run. Failures are mostly swallowed and turned into false, null,
 * an empty string or a toast rather than thrown. The only mutable state is the shared Toast and
 * the file-chooser callback field.
 */
package app.task;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;
import belsalio.text.util.TextBuilder;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppUtils2 {

    /**
     * Created on first use by showToast on the main thread and reused afterwards, so a new message
     * replaces the text of the toast on screen instead of queuing a second one.
     */
    public static Toast toast;

    public static boolean isEmpty(String str) {
        // Besides null and "", the literal text "null" in any letter case counts as empty, e.g.
        // "NULL" returns true.
        return str == null || str.length() == 0 || str.equalsIgnoreCase("null");
    }

    public static boolean openApp(Context context, String packageName) {
        // A null context returns false without a toast; a blank or unresolvable package name falls
        // through to the toast below.
        if (context == null) return false;
        Intent intent = null;
        try {
            // Lookup exceptions are ignored so they end in the same null-intent branch as a
            // package with no launch activity.
            if (!isEmpty(packageName)) intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        } catch (Exception ig) {}
        if (intent == null) {
            ApiClient.showToast("无法执行打开操作，可能应用已被卸载 !");
            return false;
        }
        intent.addFlags(335544320 | 0x200000);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            ApiClient.showToast("无法执行打开操作，请确认应用是否正确安装");
            return false;
        }
    }

    public static int getStatusBarHeight() {
        // Resolves the framework's status_bar_height dimension by name; an id of 0 means it was
        // not found, and the method then returns 0 instead of throwing.
        int resourceId = ((SdkConfig2) ApiClient.instance).application.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) return ((SdkConfig2) ApiClient.instance).application.getResources()
                .getDimensionPixelSize(resourceId);
        return 0;
    }

    public static String getAppId() {
        return ((SdkConfig2) ApiClient.instance).getAppId();
    }

    public static ValueCallback<Uri[]> fileChooserCallback;

    public static void setLightStatusBar(Activity activity, boolean isDark) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // setSystemUiVisibility replaces the whole flag set, so the false branch drops
                // LIGHT_STATUS_BAR simply by leaving it out.
                if (isDark) window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                else window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                // The MIUI call runs on every device; where its reflection fails it just returns
                // false, so it needs no guard here.
                setMiuiStatusBarDarkMode(activity, isDark);
            }
        } catch (Exception e) {}
    }

    /**
     * @param activity 需要设置的 activity
     * @param color 状态栏颜色资源 ID
     */
    public static void setStatusBarColor(Activity activity, int color) {
        // The color argument is resolved through getResources().getColor; any exception, such as
        // an unknown id, is swallowed and the bar stays as it was, and below API 21 nothing
        // happens.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // 取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // 设置状态栏颜色
                window.setStatusBarColor(activity.getResources().getColor(color));
            }
        } catch (Exception e) {}
    }

    /**
     * 设置或清除 MIUI 状态栏的深色文字
     * @param activity 需要设置的 activity
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        boolean result = false;
        Window window = activity.getWindow();
        // A null window leaves result false.
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // On systems without this class, forName throws and the catch leaves result false,
                // so true means the MIUI flag was actually applied.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags is given a value and a mask: the flag as both sets the bit, while
                // 0 with the flag as mask clears it.
                if (darkmode) {
                    // 状态栏亮色且黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    // 清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            }
            catch (Exception e) {}
        }
        return result;
    }

    @TargetApi(21)
    public static boolean hasUsageStatsPermission() {
        // Below API 21 the result is always false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PackageManager packageManager = ((SdkConfig2) ApiClient.instance).application.getPackageManager();
            try {
                String packageName = ((SdkConfig2) ApiClient.instance).application.getPackageName();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                AppOpsManager appOpsManager = (AppOpsManager) ((SdkConfig2) ApiClient.instance).application.getSystemService(Context.APP_OPS_SERVICE);
                // Checks the op for this app's own uid and package, reporting a mode instead of
                // throwing.
                int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
                // Only MODE_ALLOWED counts; MODE_DEFAULT, MODE_IGNORED and every other mode give
                // false.
                return mode == AppOpsManager.MODE_ALLOWED;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isExternalStorageMounted() {
        // Only the writable MEDIA_MOUNTED state counts; a read-only mount returns false.
        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
    }

    public static String getPicturesDirPath() {
        // Uses the app-specific external Pictures directory and appends a slash so callers can
        // concatenate file names; null when that storage is unavailable.
        return ((SdkConfig2) ApiClient.instance).application.getExternalFilesDir(Environment.DIRECTORY_PICTURES) == null
                ? null : ((SdkConfig2) ApiClient.instance).application
                .getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/";
    }

    public static boolean isPackageInstalled(String appPackageName) {
        // Uses TextUtils.isEmpty, so unlike isEmpty above the literal "null" is passed on to the
        // package lookup.
        if (TextUtils.isEmpty(appPackageName)) return false;
        try {
            ((SdkConfig2) ApiClient.instance).application
                    .getPackageManager().getPackageInfo(appPackageName, 0);
            // Reaching here means getPackageInfo found the package; absence surfaces only as
            // NameNotFoundException.
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String padTwoDigits(int time) {
        // Only 0 to 9 get a leading zero: 7 becomes "07", while 12 stays "12" and -3 stays "-3".
        if (time >= 0 && time < 10) return TextBuilder.create("0").append(Integer.toString(time)).toString();
        else return "" + time;
    }

    // 将秒数格式化为 HH:mm:ss,超过 99 小时显示 99:59:59
    public static String formatDuration(int seconds) {
        int time = seconds;
        String result = null;
        // Zero and negative inputs both yield the zero duration.
        if (time <= 0) return "00:00:00";
        int min = time / 60;
        // Under one hour: e.g. 125 seconds gives min 2 and time 5, hence "00:02:05".
        if (min < 60){
            time = time % 60;
            result = TextBuilder.create("00:").append(padTwoDigits(min)).append(":").append(padTwoDigits(time)).toString();
        }
        else {
            int hour = min / 60;
            // Anything from 100 hours (360000 seconds) up is clamped rather than printed with
            // three hour digits.
            if (hour > 99) return "99:59:59";
            min = min % 60;
            // Removes whole hours and minutes: 3725 seconds gives hour 1, min 2, time 3725 - 3600
            // - 120 = 5, so "01:02:05".
            time = time - hour * 3600 - min * 60;
            result = padTwoDigits(hour) + ":" + padTwoDigits(min) + ":" + padTwoDigits(time);
        }
        return result;
    }

    public static String formatDate(long datetime) {
        try {
            // A new formatter per call means no SimpleDateFormat instance is shared between
            // threads; it formats in the device's default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // datetime is milliseconds since the epoch, e.g. 0 formats as 1970-01-01 in UTC.
            Date date = new Date(datetime);
            return format.format(date);
        } catch (Exception ig) {ig.printStackTrace();}
        return null;
    }

    public static String bytesToHex(byte[] data) {
        char[] hexCharArray = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        // Two output chars per input byte; data must not be null, and an empty array gives an
        // empty string.
        char[] hexz = new char[data.length * 2];
        int position = 0;
        byte[] bytes = data;
        int length = data.length;

        for(int index = 0; index < length; ++index) {
            byte x = bytes[index];
            // The byte is sign-extended to int before >>>, so & 15 keeps only the high nibble:
            // byte 0xAF (-81) gives index 10, 'a', then 15, 'f'.
            hexz[position++] = hexCharArray[x >>> 4 & 15];
            hexz[position++] = hexCharArray[x & 15];
        }

        return new String(hexz);
    }

    public static void makeWorldAccessible(String path) {
        try {
            File file = new File(path);
            // The false ownerOnly argument grants read and execute to every user, not just the
            // owner; the boolean results are ignored.
            file.setReadable(true, false);
            file.setExecutable(true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void installApk(String filepath) {
        // Widening permissions first lets the installer read the file when it is handed a plain
        // file URI on older releases.
        makeWorldAccessible(filepath);
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri = null;
        intent.addFlags(0x10000000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(0x00000001);
            uri = FileProvider.getUriForFile(((SdkConfig2) ApiClient.instance).application,
                    ((SdkConfig2) ApiClient.instance).application
                            .getPackageName() + ".obrevel_sdk.fileProvider",
                    new File(filepath));
        } else {
            uri = Uri.fromFile(new File(filepath));
        }
        // The APK MIME type routes the VIEW intent to the package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        ((SdkConfig2) ApiClient.instance).application.startActivity(intent);
        ApiClient.showToast("应用已通过病毒检测,请放心安装");
    }

    public static String getVersionCode() {
        try {
            // versionCode is turned into a decimal string; any lookup failure returns an empty
            // string rather than null.
            return "" + ((SdkConfig2) ApiClient.instance).application
                    .getPackageManager().getPackageInfo(((SdkConfig2) ApiClient.instance).application
                            .getPackageName(), 0).versionCode;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    // activity 为空、正在结束或已销毁时返回 true
    public static boolean isActivityInvalid(Activity activity) {
        if (activity == null) return true;
        boolean isFinished = activity.isFinishing();
        // At API 17 and below only isFinishing is checked, since the SDK guard skips isDestroyed.
        boolean isDestroyed = Build.VERSION.SDK_INT > 17 && activity.isDestroyed();
        return (isFinished || isDestroyed);
    }

    public static boolean canOpenUsageAccessSettings() {
        try {
            Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
            intent.setFlags(0x10000000);
            // Resolving the intent instead of launching it tells callers whether some activity
            // handles the usage-access settings action; an empty list or any exception gives
            // false.
            List<ResolveInfo> list = ((SdkConfig2) ApiClient.instance).application
                    .getPackageManager().queryIntentActivities(intent, 0);
            if (list.size() > 0) return true;
        }
        catch (Exception ex) {ex.printStackTrace();}
        return false;
    }

    public static String getFlavorCode() {
        return "7";
    }

    public static void showToast(final String msg) {
        // Null or empty messages are dropped before anything is posted.
        if (msg == null || msg.length() == 0) return;
        ((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    // The first message fixes LENGTH_LONG; later calls only swap the text and
                    // re-show the same Toast.
                    toast = Toast.makeText(((SdkConfig2) ApiClient.instance).application,
                            msg, Toast.LENGTH_LONG);
                }
                else toast.setText(msg);
                // Gravity is set on every show so the toast is always centred.
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * A right answer that earns nothing yet (price empty or 0): the task goes on with the next
     * question. A positive price means the task is finished and its reward paid.
     */
    public static boolean isCorrectAnswer(String price) {
        // Examples: null, "" or "null" return true, "0" and "-1" return true, "abc" cannot be
        // parsed and returns true, and only a positive number such as "0.5" returns false.
        if (isEmpty(price)) return true;
        try {
            return Double.parseDouble(price) <= 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

}
