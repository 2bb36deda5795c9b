/*
 * Submits feedback about a CPL task. fetchFeedback loads the task's feedback record into feedback,
 * and submit then posts a report that carries that record's id, so a successful fetch must come
 * first or submit fails on a null feedback. Both the reply message and, only on success, a success
 * flag come back in a Bundle.
 */
package app.cpl.task.ui;

import app.params.DeviceParams;
import app.sdk.config.ApiClient;

import android.os.Bundle;

import com.obrevel.sdk.cpl_task.CplFeedbackBean;
import com.obrevel.sdk.http.HttpResponseBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CplFeedbackSubmitter {
    public CplFeedbackBean feedback;

    public Bundle submit(Map<String, String> params, String accountName, int caseIndex, String content) {
        Bundle result = new Bundle();
        // The signed map is sent along with the form and, after a 200 code, is handed to
        // notifySubmitted.
        Map split = ApiClient.sign(params);
        HashMap body = new HashMap<>();
        body.put("id", feedback.id);
        body.put("game_account", accountName);
        body.put("reason", caseIndex + "");
        body.put("more_info", content);
        JSONObject response = ApiClient.postForm(ApiClient.getBaseUrl() + "/app/channel/uploadCplFeedback", body, split);

        boolean success = false;
        String msg;
        if (response != null) {
            // ISSUCCESS is only put on success, so a reader calling getBoolean gets false for
            // every other outcome.
            if ("200".equals(response.optString("code"))) {
                success = true;
                result.putBoolean("ISSUCCESS", success);
                ApiClient.notifySubmitted(split);
            }
            msg = response.optString("msg");
        } else {
            // A null response counts as a timeout and gets this fixed message, while a non-200
            // reply passes the server's own msg through.
            msg = "上传超时,请确认网速正常";
        }
        result.putString("msg", msg);
        return result;
    }

    public HttpResponseBean fetchFeedback(String taskId) {
        Map<String, String> params = new HashMap<>();
        DeviceParams deviceParams = new DeviceParams();
        deviceParams.put("id", taskId);
        params.put("param", deviceParams.toString());
        HttpResponseBean response = ApiClient.get("/app/channel/cplFeedback", params,
                CplFeedbackBean.class);
        if (response.success()) {
            this.feedback = (CplFeedbackBean) response.getDataBean();
        }
        return response;
    }
}
