package com.obrevel.sdk;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.labor.LaborBackend;
import com.hz.wzsdk.labor.obrevel.ui.ObreVelAdapter;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.sdk.config.ApiClient;
import stubs.run.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 1 "答题赚" (OPEN_OBREVEL_SDK) from the app's start: a new user reaches the main screen, the route opens
 * ObreVelFragment, whose task list arrives through the encrypted channel API; the user taps a task, its page opens,
 * the task is robbed and answered: a wrong answer costs an attempt, the right ones pay the reward.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerEarnJobTest {
    @ClassRule
    public static LaborBackend backend = new LaborBackend();

    private static JSONObject answer(String taskId, int qid, int aid) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("task_id", taskId);
        params.put("passcode", ApiClient.sign(taskId));
        params.put("type", "qget");
        params.put("status", "3");
        params.put("qa", new JSONArray().put(new JSONObject().put("qid", qid).put("aid", aid)).toString());
        return ApiClient.post(ApiClient.getBaseUrl() + "/app/channel/qTaskReport", params);
    }

    /** ObreVelFragment's task list. */
    private static RecyclerView taskList(AppDriver d) {
        return LaborBackend.view(d, RecyclerView.class, r -> r.getAdapter() instanceof ObreVelAdapter
                && r.getAdapter().getItemCount() > 0);
    }

    @Test
    public void listsOpensRobsAndAnswersATask() throws Exception {
        AppDriver d = LaborBackend.openRoute("OPEN_OBREVEL_SDK");
        LaborBackend.await(d, "task list", () -> taskList(d) != null);
        RecyclerView list = taskList(d);
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(backend.server.calls("/obrevel/app/channel/cpaList").isEmpty());

        list.getChildAt(0).performClick();
        LaborBackend.await(d, "task page", () -> d.top() instanceof QuestionTaskDetailActivity);
        TextView title = d.top().findViewById(R.id.tv_head_title);
        LaborBackend.await(d, "task title", () -> "知识问答·水果".equals(title.getText().toString()));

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

    /** The tasks-in-progress route taken first (before the task page set the channel SDK up) sets it up itself. */
    @Test
    public void theInProgressListOpensBeforeTheTaskPage() {
        int asked = backend.server.calls("/obrevel/app/channel/cpaListOngoing").size();
        AppDriver d = LaborBackend.openRoute("OPEN_OBREVEL_SDK_GOING");
        backend.awaitCalls("/obrevel/app/channel/cpaListOngoing", asked + 1);
        LaborBackend.await(d, "no tasks in progress yet", () -> d.find("ll_obrevel_going_nodata") != null && d.find("ll_obrevel_going_nodata").isShown());
        assertTrue(d.crashes.toString(), d.crashes.isEmpty());
    }
}
