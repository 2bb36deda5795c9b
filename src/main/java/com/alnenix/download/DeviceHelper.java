package com.alnenix.download;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.telsaria.jtrw.impl.OnSaveImageListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * The task platform SDK's helpers: strings and URL parameters, permissions and settings pages, toasts,
 * error reports and requests to the gateway, image saving and sharing, screen and network facts, the
 * download connection and file names.
 */
public final class DeviceHelper {
    /** Version of the task platform SDK reported to its pages and gateway. */
    public static final int SDK_VERSION_CODE = 20300;
    public static final String SDK_VERSION_NAME = "2.3.0";
    /** Notification channel of the app-trial service. */
    public static final String CHANNEL_ID = "mzq_task_helper";
    static final String IMAGE_DIR = "mzqTaskImages";

    private DeviceHelper() {
    }

    /** true for a text that is neither null, empty nor the word "null". */
    public static boolean isNotNullString(String s) {
        return s != null && s.trim().length() > 0 && !"null".equalsIgnoreCase(s.trim());
    }

    // ---------------------------------------------------------------- URLs and requests

    /** The value of a query parameter of url, "" when absent. */
    public static String getParam(String url, String name) {
        if (!isNotNullString(url) || !isNotNullString(name)) {
            return "";
        }
        try {
            String value = Uri.parse(url).getQueryParameter(name);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    /** url with the parameters added to its query (values URL-encoded). */
    public static String appendParams(String url, Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?");
        boolean first = true;
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            try {
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            } catch (Exception ignored) {
            }
        }
        return sb.toString();
    }

    /**
     * POSTs params as JSON to url with the user's login token, on the network threads; the callback hears
     * the answer as {@link MenuContainer} delivers it.
     */
    public static void postRequest(Context context, Map<String, Object> params, String url, DownloadCallback callback) {
        CurlViewBase.networkExecutor.execute(new MenuContainer(url, context.getApplicationContext(), params, callback));
    }

    /** Reports an SDK error (code and text) to the gateway. */
    public static void reportCrash(Context context, String code, String message) {
        if (context == null) {
            return;
        }
        Map<String, Object> report = new HashMap<>();
        report.put("errorCode", code);
        report.put("errorMsg", "" + message);
        sendErrorReport(context, report);
    }

    /** Sends an error report (errorCode, errorMsg, ...) with the app and user to the gateway. */
    public static void sendErrorReport(Context context, Map<String, Object> report) {
        Context app = context.getApplicationContext();
        Map<String, Object> body = new HashMap<>(report);
        body.put("appId", app.getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE).getString("appid", ""));
        body.put("userId", app.getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE).getString("userid", ""));
        body.put("sdkVersion", SDK_VERSION_NAME);
        CurlViewBase.networkExecutor.execute(new HttpPostTask(UrlUtil.getApiUrl("/api/gateway/sdk/error"), body, null));
    }

    /**
     * Opens the download connection of a request: GET of its url, resuming from the bytes already
     * downloaded; the returned transport carries the response.
     */
    public static Transport executeRequest(Transport transport, RetryTask task) throws java.io.IOException {
        DownloadResponse response = (DownloadResponse) transport;
        response.connect(task);
        return response;
    }

    // ---------------------------------------------------------------- permissions and settings

    public static boolean hasPermission(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String p : permissions) {
            if (!hasPermission(context, p)) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** The app's detail page in the system settings. */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /** The app's notification settings (the app details page before Android 8). */
    public static void openNotificationSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            openAppSettings(context);
        }
    }

    /** The channel of the app-trial service's notification (Android 8 and later). */
    public static void createNotificationChannel2(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "任务助手", NotificationManager.IMPORTANCE_LOW));
            }
        }
    }

    // ---------------------------------------------------------------- toasts

    public static void showShortToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    /** A toast on the main thread, from any thread. */
    public static void showToast(final Context context, final String text, final int duration) {
        if (context == null) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = () -> Toast.makeText(app, text, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    // ---------------------------------------------------------------- device facts

    public static int getVersionCode(Context context) {
        return SDK_VERSION_CODE;
    }

    public static String getVersionName(Context context) {
        return SDK_VERSION_NAME;
    }

    /** {width, height} of the screen in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** 0 none, 1 wifi, 2 mobile, 3 other. */
    public static int getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            default:
                return 3;
        }
    }

    /** The SIM state as text ("absent", "ready", ...; "unknown" when it cannot be read). */
    public static String getSimState(Context context, TelephonyManager tm) {
        if (tm == null) {
            return "unknown";
        }
        switch (tm.getSimState()) {
            case TelephonyManager.SIM_STATE_ABSENT:
                return "absent";
            case TelephonyManager.SIM_STATE_READY:
                return "ready";
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                return "locked";
            default:
                return "unknown";
        }
    }

    /** The two IMEIs of the device ("" each where apps may not read them). */
    @android.annotation.SuppressLint({"MissingPermission", "HardwareIds"})
    public static String[] getDeviceImeis(Context context) {
        String[] out = {"", ""};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || !hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            return out;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                out[0] = "" + tm.getImei(0);
                out[1] = "" + tm.getImei(1);
            }
        } catch (Exception ignored) {
        }
        return out;
    }

    /** A new random id (32 hex digits). */
    public static String generateDeviceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The whole text of a file, "" when it cannot be read. */
    public static String readFileToString(String path) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = r.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (Exception e) {
            return "";
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- files and images

    /** dir joined with name with exactly one separator. */
    public static String buildFilePath(String dir, String name) {
        if (dir == null) {
            dir = "";
        }
        if (name == null) {
            name = "";
        }
        if (dir.endsWith(File.separator)) {
            return dir + name;
        }
        return dir + File.separator + name;
    }

    /** Deletes path (relative paths are under the app's external cache), directories with their content. */
    public static void deleteFiles(Context context, String path) {
        if (!isNotNullString(path)) {
            return;
        }
        File file = new File(path);
        if (!file.isAbsolute()) {
            File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            file = new File(base, path);
        }
        deleteRecursively(file);
    }

    static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File c : children) {
                    deleteRecursively(c);
                }
            }
        }
        file.delete();
    }

    /** Where saved images go (the app's pictures directory). */
    public static String getImageDir(Context context) {
        File dir = context.getExternalFilesDir(IMAGE_DIR);
        if (dir == null) {
            dir = new File(context.getFilesDir(), IMAGE_DIR);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static boolean isImageExists(Context context, String fileName) {
        return new File(getImageDir(context), fileName).exists();
    }

    /** The bitmap of base64 image data (a data: URL prefix is skipped), null when it is not an image. */
    public static Bitmap decodeBase64ToBitmap(String base64Data) {
        if (!isNotNullString(base64Data)) {
            return null;
        }
        try {
            String data = base64Data;
            int comma = data.indexOf("base64,");
            if (comma >= 0) {
                data = data.substring(comma + 7);
            }
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Saves the bitmap as a PNG to the pictures of the device (the gallery) on a worker thread and tells
     * the listener the saved file's path or why it failed.
     */
    public static void saveImageAsync(final Context context, final Bitmap bitmap, final OnSaveImageListener listener) {
        BackgroundExecutor.execute(() -> {
            try {
                String name = "mzq_" + System.currentTimeMillis() + ".png";
                File file = new File(getImageDir(context), name);
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                try {
                    Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    if (uri != null) {
                        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                            if (out != null) {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            }
                        }
                    }
                } catch (Exception ignored) {
                    // the app's own copy is kept either way
                }
                if (listener != null) {
                    listener.onSaveSuccess(file.getAbsolutePath());
                }
            } catch (Exception e) {
                if (listener != null) {
                    listener.onSaveFailure("" + e.getMessage());
                }
            }
        });
    }

    /** Shares a bitmap through the system share sheet. */
    public static void shareImage(Activity activity, Bitmap bitmap) {
        saveImageAsync(activity, bitmap, new OnSaveImageListener() {
            @Override
            public void onSaveSuccess(String filePath) {
                activity.runOnUiThread(() -> shareFile(activity, new File(filePath)));
            }

            @Override
            public void onSaveFailure(String error) {
                showShortToast(activity, "分享失败," + error);
            }
        });
    }

    /** Shares a bitmap to the WeChat moments; callBack names the page function told "1" or the error. */
    public static void shareImageToTimeline(final Activity activity, Bitmap bitmap, final String callBack) {
        saveImageAsync(activity, bitmap, new OnSaveImageListener() {
            @Override
            public void onSaveSuccess(String filePath) {
                activity.runOnUiThread(() -> {
                    Intent intent = shareIntent(activity, new File(filePath));
                    intent.setPackage("com.tencent.mm");
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        showShortToast(activity, "请先安装微信");
                    }
                });
            }

            @Override
            public void onSaveFailure(String error) {
                showShortToast(activity, "分享失败," + error);
            }
        });
    }

    /** Shares a file through the system share sheet. */
    public static void shareFile(Activity activity, File file) {
        try {
            activity.startActivity(Intent.createChooser(shareIntent(activity, file), "分享"));
        } catch (Exception e) {
            showShortToast(activity, "分享失败");
        }
    }

    static Intent shareIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".mzqTask.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (Exception e) {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        return intent;
    }
}
