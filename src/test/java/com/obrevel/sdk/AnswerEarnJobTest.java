package com.obrevel.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import com.hz.wzsdk.labor.LaborBackend;
import com.hz.wzsdk.labor.LaborSettings;
import com.obrevel.sdk.http.OnResultAdapter;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.sdk.config.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1 "答题赚" (OPEN_OBREVEL_SDK): the channel SDK set up as ObreVelFragment does it (keys from the labor settings as
 * the app's start applies them); the task list arrives through the encrypted channel API, a task's page opens, the
 * task is robbed and answered: a wrong answer costs an attempt, the right ones pay the reward.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnswerEarnJobTest {
    @Rule
    public LaborBackend backend = new LaborBackend();

    private Activity host;

    @Before
    public void setUp() {
        LaborSettings.applyKeys();
        ObrevelSdkManager.init(RuntimeEnvironment.getApplication(), "obLabor01");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static JSONObject answer(String taskId, int qid, int aid) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("task_id", taskId);
        params.put("passcode", ApiClient.sign(taskId));
        params.put("type", "qget");
        params.put("status", "3");
        params.put("qa", new JSONArray().put(new JSONObject().put("qid", qid).put("aid", aid)).toString());
        return ApiClient.post(ApiClient.getBaseUrl() + "/app/channel/qTaskReport", params);
    }

    @Test
    public void listsOpensRobsAndAnswersATask() throws Exception {
        AtomicReference<String> list = new AtomicReference<>();
        ObrevelSdkManager.getListCpa(host, "ch-uuid-1", "dev-1", new OnResultAdapter() {
            @Override
            public void onSuccessObject(Object object) {
                list.set(String.valueOf(object));
            }

            @Override
            public void onFail(String msg) {
                list.set("fail " + msg);
            }
        });
        LaborBackend.await("task list", () -> list.get() != null);
        JSONArray tasks = new JSONArray(list.get());
        assertEquals("q1001", tasks.getJSONObject(0).getString("task_id"));

        ObrevelSdkManager.launchCpaDetail(host, "q1001");
        QuestionTaskDetailActivity page = Robolectric.buildActivity(QuestionTaskDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView title = page.findViewById(R.id.tv_head_title);
        LaborBackend.await("task page", () -> "知识问答·水果".equals(title.getText().toString()));

        Bundle robbed = ApiClient.requestTaskResult("q1001");
        assertEquals("200", robbed.getString("ISSUCCESS"));
        // the harmless mistake: a wrong answer is refused and costs one of the two attempts
        JSONObject wrong = answer("q1001", 0, 2);
        assertEquals("405", wrong.getString("code"));
        assertEquals("1", wrong.getString("qa_left_qty"));
        assertEquals("200", answer("q1001", 0, 0).getString("code"));
        assertEquals("200", answer("q1001", 1, 1).getString("code"));
        JSONObject last = answer("q1001", 2, 0);
        assertEquals("0.30", last.getString("price"));
        assertEquals("402", ApiClient.requestTaskResult("q1001").getString("ISSUCCESS"));
    }
}
