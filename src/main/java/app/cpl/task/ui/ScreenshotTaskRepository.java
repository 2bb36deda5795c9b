/*
 * Loads one screenshot task's details by id and parses the reply's data object with Gson into
 * task. It then attaches a download descriptor built from the task's id, app name, package name
 * and URL.
 */
package app.cpl.task.ui;

import app.sdk.config.ApiClient;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.download.DownloadTaskBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ScreenshotTaskRepository {
    public ScreenshotTaskBean task;

    public Gson gson = new Gson();

    public String fetchTask(String id) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("id", id);
        try {
            JSONObject response = ApiClient.post(ApiClient.getBaseUrl() + "/app/channel/cplDetail", requestMap);
            JSONObject data = response.getJSONObject("data");
            if (data != null) {
                this.task = gson.fromJson(data.toString(), ScreenshotTaskBean.class);
                this.task.downloadTaskBean = new DownloadTaskBean(task.task_id, task.app_name, task.package_name, task.app_url);
            }
            // "200" is returned whenever nothing throws. Any failure in the request or in JSON
            // parsing, such as a reply without a data key, returns null.
            return "200";
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
