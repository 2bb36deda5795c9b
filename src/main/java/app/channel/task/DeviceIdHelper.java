package app.channel.task;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.obrevel.sdk.home_page.SdkHomeModelBean;
import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.user.InstalledApp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.params.DeviceParams;
import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** @noinspection unchecked */
public class DeviceIdHelper<T> {
    /**
     * Shared by all instances. Only a successful loadTaskList sets it, and getSdkId prefers its id
     * over the cached one.
     */
    public static SdkHomeModelBean model;

    /**
     * Falls back to the id cached in default preferences. Returns "" if nothing is cached or
     * reading the config instance throws, since the exception is swallowed.
     */
    public static String getSdkId() {
        if (model != null) return model.obrevel_id;

        String cachedId = "";
        try {
            cachedId = PreferenceManager.getDefaultSharedPreferences(((SdkConfig2) ApiClient.instance).application)
                    .getString("obrevel_sdk_id", "");
        } catch (Exception ignored) {
        }
        return cachedId;
    }

    public HttpResponseBean loadTaskList() {
        HttpResponseBean response = ApiClient.request("/app/channel/taskList", new HashMap<>(), SdkHomeModelBean.class);
        if (response.success()) {
            model = (SdkHomeModelBean) response.getDataBean();
            // Cached so the id is still available to getSdkId after the static model is lost.
            PreferenceManager.getDefaultSharedPreferences(((SdkConfig2) ApiClient.instance).application).edit()
                    .putString("obrevel_sdk_id", model.obrevel_id).apply();
            // Disable section 1 drops the regular task list and 2 drops the CPL list. Any other
            // value keeps both.
            if (((SdkConfig2) ApiClient.instance).getDisableSection() == 1) {
                model.task_list = null;
            } else if (((SdkConfig2) ApiClient.instance).getDisableSection() == 2) {
                model.cpl_task_list = null;
            }
            if (model.task_list != null) {
                for (int i = 0; i < model.task_list.size(); i++) {
                    TaskBean task = model.task_list.get(i);
                    // Only question and screenshot tasks go through the exclusion check. Other
                    // task types are always kept.
                    if (task.isQuestionTask() || task.isScreenshotTask()) {
                        if (ApiClient.isExcluded(task.mine, task.apkname)) {
                            model.task_list.remove(task);
                            // Stepping back keeps the index on the element that shifted into the
                            // removed slot. Without it the following task would be skipped.
                            i--;
                        }
                    }
                }
            }
        }
        // Returned whether or not the call succeeded. On failure the static model is left
        // unchanged.
        return response;
    }

    public HttpResponseBean gainReward(String task_id) {
        Map<String, String> items = new HashMap<>();
        DeviceParams params = new DeviceParams();
        // The task id goes inside the device params, sent as the single "param" form field.
        params.put("task_id", task_id);
        items.put("param", params.toString());
        return ApiClient.request("/app/channel/gainNoviceReward", items, TaskBean.class);
    }

    public HttpResponseBean uploadInstalledApps() {
        Map<String, String> items = new HashMap<>();
        DeviceParams params = new DeviceParams();
        Gson gson = new Gson();
        List<InstalledApp> installList = new ArrayList<>();
        List<PackageInfo> packages = ((SdkConfig2) ApiClient.instance).application.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            // System packages are skipped, so only user-installed apps are sent, each with package
            // name, label and first install time.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            String appName = (String) packageInfo.applicationInfo
                    .loadLabel(((SdkConfig2) ApiClient.instance).application.getPackageManager());
            InstalledApp item = new InstalledApp(packageInfo.packageName, appName, packageInfo.firstInstallTime);
            installList.add(item);
        }
        params.put("installList", gson.toJson(installList));
        items.put("param", params.toString());
        return ApiClient.request("/app/channel/cv", items, SdkHomeModelBean.class);
    }

    public HttpResponseBean<T> postForm(Class<T> type) {
        Map<String, String> map = new HashMap<>();
        HttpResponseBean<T> response = new HttpResponseBean<>();
        // Network and parse errors are logged, not thrown. The caller then gets a response bean
        // that was never populated.
        try {
            OkHttpClient okHttpClient = ApiClient.httpClient();
            FormBody.Builder formBody = new FormBody.Builder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key)) {
                    if (TextUtils.isEmpty(value)) {
                        formBody.add(key, "");
                    } else {
                        formBody.add(key, value);
                    }
                }
            }
            FormBody body = formBody.build();
            final okhttp3.Request request = new okhttp3.Request.Builder()
                    .url("https://api.taskhub.example/m/channel")
                    .post(body)
                    .build();
            Response response1 = okHttpClient.newCall(request).execute();
            String jsonStr = response1.body().string();
            response.processData(jsonStr, type);
        } catch (Exception e) {
            ApiClient.logError(e);
        }
        return response;
    }
}
