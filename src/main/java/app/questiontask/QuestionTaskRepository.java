/*
 * Sends the task id, together with device parameters, as a single "param" form field to the
 * task-detail endpoint. On success it keeps the parsed item in taskItem for the presenter to read.
 */
package app.questiontask;

import app.params.DeviceParams;
import app.sdk.config.ApiClient;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.question_task.QuestionTaskItemModelBean;

import java.util.HashMap;

public class QuestionTaskRepository {
    public QuestionTaskItemModelBean taskItem;

    public HttpResponseBean fetchDetail(String taskId) {
        HashMap<String, String> params = new HashMap<>();
        DeviceParams deviceParams = new DeviceParams();
        deviceParams.put("task_id", taskId);
        params.put("param", deviceParams.toString());

        HttpResponseBean responseBean = ApiClient.postForm("/app/channel/qTaskDetail", params, QuestionTaskItemModelBean.class);
        // On failure taskItem keeps its previous value, which is null before the first successful
        // fetch.
        if (responseBean.success()) {
            taskItem = (QuestionTaskItemModelBean) responseBean.getDataBean();
        }
        return responseBean;
    }
}
