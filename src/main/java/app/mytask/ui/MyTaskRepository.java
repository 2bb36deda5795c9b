/*
 * Requests the task list from the API and keeps the parsed model. Depending on the SDK's
 * disable-section setting, it nulls out some of the model's lists before callers read them.
 */
package app.mytask.ui;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.my_task.MyTaskModelBean;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;

import java.util.HashMap;

public class MyTaskRepository {

    public MyTaskModelBean model;

    public HttpResponseBean loadTasks() {

        HashMap<String, String> data = new HashMap<>();

        // The request is sent with an empty parameter map. The response is parsed into
        // MyTaskModelBean.
        HttpResponseBean bean = ApiClient.request("/app/channel/myTask", data, MyTaskModelBean.class);

        if (bean.success()) {
            // model is replaced only on success. After a failure it keeps whatever an earlier
            // successful call stored, or null.
            model = (MyTaskModelBean) bean.getDataBean();
            // drop the sections that the configuration hides
            if (((SdkConfig2) ApiClient.instance).getDisableSection() == 1)
                model.task_list = null;
            else if (((SdkConfig2) ApiClient.instance).getDisableSection() == 2) {
                model.cpl_list = null;
                model.recommend_list = null;
            }
        }

        // The bean is returned whether or not the request succeeded, so the caller must check
        // success() itself.
        return bean;
    }
}
