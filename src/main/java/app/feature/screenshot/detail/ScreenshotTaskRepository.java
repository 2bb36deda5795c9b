/*
 * Runs the task detail network calls: each method builds a form map, posts it to a path under
 * ApiClient.getBaseUrl() and turns the JSON reply into a return value. loadTaskDetail fills the
 * shared bean field, and reportError and submitUpload then read bean.task_id, so a load must
 * succeed first. The Bundle results have their ISSUCCESS flag set only when the reply's code is
 * "200". The same Gson instance parses the task bean and the upload timeline.
 */
package app.feature.screenshot.detail;

import android.os.Bundle;

import app.sdk.config.ApiClient;
import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.download.DownloadTaskBean;
import com.obrevel.sdk.download.Stage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ScreenshotTaskRepository {
    /**
     * Null until loadTaskDetail parses a reply, and replaced by each later successful load.
     */
    public ScreenshotTaskBean bean;
    public Gson gson = new Gson();

    /**
     * A null reply leaves msg as "fail"; a non-"200" code copies the server's msg; a "200" code
     * sets ISSUCCESS while msg stays "fail", so callers must test ISSUCCESS, not msg. For example,
     * code "500" with msg "busy" gives msg "busy" and getBoolean("ISSUCCESS") false.
     */
    public Bundle abandonTask(String id) {
        Bundle bundle = new Bundle();
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        String msg = "fail";
        JSONObject jsonObject = ApiClient.post(ApiClient.getBaseUrl() + "/app/channel/abandon", map);
        if (jsonObject != null) {
            if (!"200".equals(jsonObject.optString("code"))) {
                msg = jsonObject.optString("msg");
            } else {
                bundle.putBoolean("ISSUCCESS", true);
            }
        }
        bundle.putString("msg", msg);
        return bundle;
    }

    /**
     * Needs bean loaded first, because bean.task_id is read. Same result shape as abandonTask.
     * Success also marks the task as reported locally.
     */
    public Bundle reportError(String error) {
        Bundle bundle = new Bundle();
        Map<String, String> map = new HashMap<>();
        // Throws NullPointerException if bean was never loaded.
        map.put("task_id", bean.task_id);
        map.put("error", error);
        String msg = "fail";
        JSONObject jsonObject = ApiClient.post(ApiClient.getBaseUrl() + "/app/channel/errorReport", map);
        if (jsonObject != null) {
            if (!"200".equals(jsonObject.optString("code"))) {
                msg = jsonObject.optString("msg");
            } else {
                bundle.putBoolean("ISSUCCESS", true);
                // Only the local bean changes, and only after a "200" reply.
                bean.error_reported = true;
            }
        }
        bundle.putString("msg", msg);
        return bundle;
    }

    /**
     * The signed uploadParams go to postWithHeaders separately from the form fields. ISSUCCESS is
     * set only on a "200" code. Needs bean loaded.
     */
    public Bundle submitUpload(Map<String, String> uploadParams, String gameAccount, String gameId, String gameOrderNumber, String mobile,String name) {
        Bundle bundle = new Bundle();
        Map<String, String> params = ApiClient.signParams(uploadParams);
        Map<String, String> postParams = new HashMap<>();
        postParams.put("task_id", bean.task_id);
        postParams.put("gameAccount", gameAccount);
        postParams.put("gameID", gameId);
        postParams.put("gameOrderNumber", gameOrderNumber);
        postParams.put("mobile", mobile);
        postParams.put("name",name);
        String msg;
        JSONObject json = ApiClient.postWithHeaders(ApiClient.getBaseUrl() + "/app/channel/pTaskUpload", postParams, params);
        if (json != null && "200".equals(json.optString("code"))) {
            bundle.putBoolean("ISSUCCESS", true);
            // A TypeToken carries the generic list type to Gson; a missing timeline makes
            // optString return an empty string, which Gson parses to null.
            ArrayList<Stage> stages = gson.fromJson(json.optString("timeline"),
                    new TypeToken<ArrayList<Stage>>() {
                    }.getType());
            bundle.putParcelableArrayList("timeline", stages);
            ApiClient.releaseParams(params);
            bundle.putBoolean("isVip", json.optBoolean("isVip"));
            bundle.putString("reward", json.optString("reward"));
            bundle.putString("entryBean", json.optString("entryBean"));
            msg = "上传超时,请确认网速正常";
        } else {
            // A null reply gives "fail"; otherwise it is the server's msg, which is an empty
            // string when the key is absent.
            msg = json != null ? json.optString("msg") : "fail";
        }
        bundle.putString("msg", msg);
        return bundle;
    }

    /**
     * Returns "200" once "data" is parsed into bean. Returns null if anything throws, including a
     * null response or a missing "data" key.
     */
    public String loadTaskDetail(String id, String reUpload) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("reUpload", reUpload);
        try {
            JSONObject json = ApiClient.post(ApiClient.getBaseUrl() + "/app/channel/pTaskDetail", map);
            // A null reply, or a "data" key that is missing or not an object, throws here, so the
            // catch below makes the method return null.
            JSONObject jsonObject = json.getJSONObject("data");
            if (jsonObject != null) {
                bean = gson.fromJson(jsonObject.toString(), ScreenshotTaskBean.class);
                // Built from the freshly parsed fields, so the download bean always matches the
                // current task.
                bean.downloadTaskBean = new DownloadTaskBean(bean.task_id, bean.app_name, bean.package_name, bean.app_url);
            }
            // "200" is returned whatever the reply's own code field says.
            return "200";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
