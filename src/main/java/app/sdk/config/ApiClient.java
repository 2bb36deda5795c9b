package app.sdk.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obrevel.sdk.ObrevelSdkManager;
import com.obrevel.sdk.application.Config;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.download.Stage;
import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.download.TaskManageTaskItem;

import org.json.JSONObject;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import app.download.StatRunnable;
import app.feature.screenshot.click.ClickInterceptor;
import app.feature.screenshot.click.InterceptingClickListener;
import app.feature.screenshot.runner.PendingTask;
import app.feature.screenshot.runner.PendingTaskRemover;
import app.params.DeviceParams;
import app.params.crypto.Crypto;
import app.questiontask.StageListAdapter;
import app.task.AppUtils2;
import app.task.DialogRunnable;
import app.task.DismissDialogTask;
import app.task.TaskReportRunnable;
import app.task.ToastRunnable;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runtime of the Obrevel channel SDK: the current {@link SdkConfig2} ({@link #instance}), the
 * channel config fetched at start ({@link #adsByPosition}), blocking HTTP calls against the
 * channel API, request signing, toasts, the waiting dialog and delayed task reports.
 * The HTTP helpers block: call them off the main thread.
 */
public class ApiClient {

    public static final String TAG = "obrevel_sdk";

    /** The SdkConfig2 made by ObrevelSdkManager.init. */
    public static ConfigProvider instance;
    /** Channel config ("/m/channel"), kept in memory and persisted as myapp_obrevel_c_data. */
    public static Config adsByPosition;
    /** The waiting dialog shown by showLoading. */
    public static AlertDialog dialog;
    public static Toast currentToast;
    public static final List<PendingTask> pendingTasks = new ArrayList<>();
    public static OkHttpClient client;

    // ---- config ----

    public static SdkConfig2 sdk() {
        return (SdkConfig2) instance;
    }

    public static void ensureInitialized() {
        if (instance == null) {
            throw new IllegalStateException("初始化异常 请确认是否调用init方法");
        }
    }

    /** Restores the SDK from its saved app id when the process lost it. */
    public static void ensureInitialized(Context context) {
        if (instance == null && context != null) {
            ObrevelSdkManager.init((Application) context.getApplicationContext());
        }
    }

    /** True once the channel config is known, from this run or from the saved copy. */
    public static boolean hasConfig() {
        return getConfig() != null;
    }

    public static Config getConfig() {
        if (adsByPosition == null && instance != null) {
            String saved = getPrefs().getString("myapp_obrevel_c_data", null);
            if (!TextUtils.isEmpty(saved)) {
                try {
                    adsByPosition = new Gson().fromJson(saved, Config.class);
                } catch (Exception e) {
                    logError(e);
                }
            }
        }
        return adsByPosition;
    }

    public static String getBaseUrl() {
        String url = sdk().getApiBaseUrl();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static String getHost() {
        return getBaseUrl();
    }

    public static boolean isDebugMode() {
        return ObrevelSdkManager.debug;
    }

    public static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(sdk().application);
    }

    public static boolean shouldShowLoading() {
        return !hasConfig();
    }

    // ---- logging ----

    public static void log(String msg) {
        if (isDebugMode()) Log.d(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logError(Throwable e) {
        Log.e(TAG, Log.getStackTraceString(e));
    }

    // ---- ui ----

    /** Shows the message on the main thread, reusing one toast; empty messages are skipped. */
    public static void showToast(String msg) {
        if (TextUtils.isEmpty(msg) || instance == null) return;
        sdk().getMainHandler().post(new ToastRunnable(msg, Toast.LENGTH_SHORT));
    }

    public static void showLoading(Context context) {
        hideLoading();
        DialogRunnable runnable = new DialogRunnable(context);
        sdk().getMainHandler().post(runnable);
    }

    public static void hideLoading() {
        if (instance != null) sdk().getMainHandler().post(new DismissDialogTask());
    }

    /** The click goes to the view's current listener unless the interceptor consumes it. */
    public static void addClickInterceptor(View view, ClickInterceptor interceptor) {
        View.OnClickListener current = getClickListener(view);
        InterceptingClickListener listener = new InterceptingClickListener(current);
        listener.interceptor = interceptor;
        view.setOnClickListener(listener);
    }

    public static View.OnClickListener getClickListener(View view) {
        try {
            java.lang.reflect.Field info = View.class.getDeclaredField("mListenerInfo");
            info.setAccessible(true);
            Object li = info.get(view);
            if (li == null) return null;
            java.lang.reflect.Field f = li.getClass().getDeclaredField("mOnClickListener");
            f.setAccessible(true);
            return (View.OnClickListener) f.get(li);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A filling task may be submitted only after its app ran submitDelayTime seconds: once the app
     * was launched the submit button counts down that delay.
     */
    public static void bindCountDown(final CountDownTextView button, final TaskManageTaskItem item) {
        if (button == null || item == null || !item.isFillingTask || !item.haveLaunchedApp || button.isCounting) {
            return;
        }
        final CharSequence text = button.getText();
        button.startCountDown(item.submitDelayTime, 1000, new app.sdk.feature.countdown.CountDownListener() {
            @Override
            public void onTick(int second) {
                button.setText(second + "s");
            }

            @Override
            public void onFinish() {
                button.setText(text);
            }
        });
    }

    /** The reward stages of a task in a plain list dialog. */
    public static void openRewardDetail(Context context, String reward, List<Stage> timeline) {
        ListView list = new ListView(context);
        list.setAdapter(new StageListAdapter(timeline));
        new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(reward) ? "奖励详情" : "奖励详情 " + reward)
                .setView(list)
                .setPositiveButton("确定", null)
                .show();
    }

    public static Intent createIntent(Context context, String className) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        return intent;
    }

    public static void startActivityByName(Activity activity, String className) {
        try {
            activity.startActivity(createIntent(activity, className));
        } catch (Exception e) {
            logError(e);
        }
    }

    // ---- files ----

    public static String getCacheDirPath() {
        File dir = sdk().application.getExternalCacheDir();
        if (dir == null) dir = sdk().application.getCacheDir();
        return dir.getAbsolutePath();
    }

    /** Camera capture into the cache dir; the photo path is kept in the intent. */
    public static Intent createCameraIntent() {
        File file = new File(getCacheDirPath(), "capture_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("obrevel_capture_path", file.getAbsolutePath());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    /** Path of the picked file: the content uri of the result, else the photo just taken. */
    public static String resolveFilePath(Context context, Intent chooser, Intent data) {
        Uri uri = data != null ? data.getData() : null;
        if (uri == null) {
            return chooser != null ? chooser.getStringExtra("obrevel_capture_path") : null;
        }
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (Exception e) {
            logError(e);
        }
        return null;
    }

    public static long getExternalFreeSpace() {
        return freeSpace(Environment.getExternalStorageDirectory());
    }

    public static long getInternalFreeSpace() {
        return freeSpace(Environment.getDataDirectory());
    }

    static long freeSpace(File dir) {
        try {
            StatFs fs = new StatFs(dir.getPath());
            return fs.getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    // ---- device ----

    public static String getImei() {
        return "";
    }

    public static String getWholeImei() {
        return "";
    }

    public static String getNumber() {
        return "";
    }

    public static String getMac() {
        WifiInfo info = wifiInfo();
        return info == null ? "" : String.valueOf(info.getMacAddress());
    }

    public static String getSsid() {
        WifiInfo info = wifiInfo();
        return info == null ? "" : String.valueOf(info.getSSID());
    }

    public static String getBssid() {
        WifiInfo info = wifiInfo();
        return info == null ? "" : String.valueOf(info.getBSSID());
    }

    static WifiInfo wifiInfo() {
        try {
            WifiManager wm = (WifiManager) sdk().application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm.getConnectionInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /** Tasks whose app is already on the device, installed outside this platform, are hidden. */
    public static boolean isExcluded(int mine, String packageName) {
        return mine != 1 && AppUtils2.isPackageInstalled(packageName);
    }

    // ---- signing ----

    /** Passcode of a task report: the task id and the time, encrypted with the channel key. */
    public static String sign(String taskId) {
        return Crypto.encrypt(taskId + "|" + System.currentTimeMillis()).trim();
    }

    /**
     * Signature headers for a set of parameters: timestamp and the md5 of the parameters sorted by
     * name, joined as k=v with '&', followed by the app id.
     */
    public static Map<String, String> sign(Map<String, String> params) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        TreeMap<String, String> sorted = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null) sorted.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        sorted.put("timestamp", timestamp);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append(sdk().getAppId());
        Map<String, String> headers = new HashMap<>();
        if (params != null) headers.putAll(params);
        headers.put("timestamp", timestamp);
        headers.put("sign", md5(sb.toString()));
        return headers;
    }

    public static Map<String, String> signParams(Map<String, String> params) {
        return sign(params);
    }

    /** A value encrypted with the given key (AES as {@link Crypto}). */
    public static String signParams(String value, String key) {
        String old = Crypto.key;
        try {
            Crypto.key = key.length() == 16 ? key : Crypto.key;
            return Crypto.encrypt(value).trim();
        } finally {
            Crypto.key = old;
        }
    }

    /** Files named in a signed upload are deleted once the server has them. */
    public static void releaseParams(Map<String, String> params) {
        if (params == null) return;
        for (String value : params.values()) {
            if (value != null && value.startsWith(getCacheDirPath())) {
                new File(value).delete();
            }
        }
    }

    public static void notifySubmitted(Map<String, String> params) {
        releaseParams(params);
    }

    public static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return AppUtils2.bytesToHex(md.digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    // ---- http ----

    public static OkHttpClient httpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    // fixed partner hosts (the channel control URL) go to the backend the labor settings name
                    .addInterceptor(chain -> {
                        okhttp3.Request request = chain.request();
                        String url = request.url().toString();
                        String target = com.hz.wzsdk.labor.LaborSettings.rewrite(url);
                        return chain.proceed(target.equals(url) ? request : request.newBuilder().url(target).build());
                    })
                    .build();
        }
        return client;
    }

    public static OkHttpClient getHttpClient() {
        return httpClient();
    }

    static String url(String pathOrUrl) {
        return pathOrUrl.startsWith("http") ? pathOrUrl : getBaseUrl() + pathOrUrl;
    }

    static FormBody form(Map<String, String> params) {
        FormBody.Builder b = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (!TextUtils.isEmpty(e.getKey())) b.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return b.build();
    }

    /** Common request headers: app id and the device param set. */
    static Request.Builder request(String url) {
        Request.Builder b = new Request.Builder().url(url(url));
        if (instance != null) {
            b.header("appId", String.valueOf(sdk().getAppId()));
        }
        return b;
    }

    static String execute(Request request) {
        try (Response response = httpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) return null;
            return response.body().string();
        } catch (Exception e) {
            logError(e);
            return null;
        }
    }

    static <T> HttpResponseBean<T> parse(String body, Class<T> cls) {
        HttpResponseBean<T> bean = new HttpResponseBean<>();
        if (body == null) {
            bean.setCode("-1");
            bean.setMsg("网络异常，请稍后重试");
            return bean;
        }
        try {
            bean.processData(body, cls);
        } catch (Exception e) {
            logError(e);
            bean.setCode("-1");
            bean.setMsg("数据异常");
        }
        return bean;
    }

    static JSONObject json(String body) {
        if (body == null) return null;
        try {
            return new JSONObject(body);
        } catch (Exception e) {
            try {
                return new JSONObject(Crypto.decrypt(body));
            } catch (Exception e2) {
                logError(e2);
                return null;
            }
        }
    }

    /**
     * POSTs the form to the channel API; when no "param" is given the device params go along
     * (encrypted), so the server knows the user, channel and device.
     */
    public static <T> HttpResponseBean<T> request(String path, Map<String, String> params, Class<T> cls) {
        Map<String, String> form = new HashMap<>();
        if (params != null) form.putAll(params);
        if (!form.containsKey("param")) form.put("param", new DeviceParams().toString());
        return parse(execute(request(path).post(form(form)).build()), cls);
    }

    public static <T> HttpResponseBean<T> postForm(String path, Map<String, String> params, Class<T> cls) {
        return request(path, params, cls);
    }

    public static <T> HttpResponseBean<T> get(String path, Map<String, String> params, Class<T> cls) {
        Uri.Builder b = Uri.parse(url(path)).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) b.appendQueryParameter(e.getKey(), e.getValue());
        }
        return parse(execute(request(b.build().toString()).get().build()), cls);
    }

    /** POSTs the form with the device params; null when the call fails. */
    public static JSONObject post(String url, Map<String, String> params) {
        Map<String, String> form = new HashMap<>();
        if (params != null) form.putAll(params);
        if (!form.containsKey("param")) form.put("param", new DeviceParams().toString());
        return json(execute(request(url).post(form(form)).build()));
    }

    public static JSONObject postJson(String url, Map<String, String> params) {
        return post(url, params);
    }

    /**
     * The form plus signed values: values naming an existing file are uploaded as files, the
     * others (timestamp, sign) go as headers.
     */
    public static JSONObject postForm(String url, Map<String, String> form, Map<String, String> signed) {
        return postWithHeaders(url, form, signed);
    }

    public static JSONObject postWithHeaders(String url, Map<String, String> form, Map<String, String> signed) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        body.addFormDataPart("param", new DeviceParams().toString());
        if (form != null) {
            for (Map.Entry<String, String> e : form.entrySet()) {
                if (e.getKey() != null) body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        Request.Builder request = request(url);
        if (signed != null) {
            for (Map.Entry<String, String> e : signed.entrySet()) {
                File file = e.getValue() == null ? null : new File(e.getValue());
                if (file != null && file.isFile()) {
                    body.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                } else if (e.getValue() != null) {
                    request.header(e.getKey(), e.getValue());
                }
            }
        }
        return json(execute(request.post(body.build()).build()));
    }

    // ---- task reports ----

    /** Reports a task status on the executor; see {@link TaskReportRunnable}. */
    public static void reportTaskEvent(String taskId, String type, String status) {
        if (instance == null) return;
        sdk().getExecutor().execute(new TaskReportRunnable(taskId, type, status));
    }

    public static void reportScreenshotTransPath(String taskId) {
        reportTaskEvent(taskId, "screenshot_task", "1");
    }

    public static void reportEvent(Context context) {
        sendStat("novice_reward_click", "e");
    }

    public static void sendStat(String content, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("type", type);
        post(getBaseUrl() + "/app/channel/stat", params);
    }

    public static void saveChannel(String query, String type) {
        getPrefs().edit().putString("obrevel_pending_channel_" + type, query).apply();
    }

    public static void reportStat(String content) {
        sdk().getExecutor().execute(new StatRunnable(content));
    }

    /**
     * Asks the server for a task (rob). "ISSUCCESS" holds the answer code ("200" got it, "401"
     * none left, "402" none left in this period, "407" timed out) and "MSG" its message.
     */
    public static Bundle requestTaskResult(String taskId) {
        Bundle bundle = new Bundle();
        Map<String, String> params = new HashMap<>();
        DeviceParams device = new DeviceParams();
        device.put("task_id", taskId);
        params.put("param", device.toString());
        params.put("task_id", taskId);
        JSONObject json = post(getBaseUrl() + "/app/channel/robTask", params);
        if (json == null) {
            bundle.putString("ISSUCCESS", "-1");
            bundle.putString("MSG", "网络异常，请稍后重试");
        } else {
            bundle.putString("ISSUCCESS", json.optString("code"));
            bundle.putString("MSG", json.optString("msg"));
        }
        return bundle;
    }

    // ---- delayed reports ----

    /** Runs the task after its delay (ms) unless it was cancelled by tag before. */
    public static void schedule(PendingTask task) {
        synchronized (pendingTasks) {
            pendingTasks.add(task);
        }
        sdk().getMainHandler().postDelayed(new PendingTaskRemover(task), task.delayMillis);
    }

    public static void cancelTask(String tag) {
        synchronized (pendingTasks) {
            for (PendingTask task : pendingTasks) {
                if (TextUtils.equals(tag, task.tag)) task.cancelled = true;
            }
        }
    }
}
