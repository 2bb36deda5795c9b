package com.obrevel.sdk;

import android.widget.TextView;

import com.hz.wzsdk.labor.LaborBackend;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;

import static org.junit.Assert.assertTrue;

/**
 * "进行中的答题" (OPEN_OBREVEL_SDK_GOING, also "更多" over 答题赚's in-progress tasks): a question task the user
 * grabbed is listed in progress with its time left and opens from there; once its questions are answered it leaves
 * the list and its page shows the reward got. The platform knows the user across list fetches by the id it handed
 * out on the first one (the SDK keeps it and sends it back).
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerInProgressJobTest {
    @ClassRule
    public static LaborBackend backend = new LaborBackend();

    @Test
    public void aGrabbedTaskIsListedInProgressAndShownDoneOnceAnswered() {
        AppDriver d = LaborBackend.open("答题赚");
        LaborBackend.tap(d, "知识问答·城市");
        backend.grabQuestionTask(d);
        LaborBackend.tap(d, "返回");

        LaborBackend.tap(d, "tv_obrevel_more");
        LaborBackend.awaitShown(d, "剩余 ");
        LaborBackend.tap(d, "知识问答·城市");
        LaborBackend.awaitShown(d, "中国的首都是？");
        d.install("com.answer.citys");
        LaborBackend.tap(d, "打开赚钱");
        assertTrue(d.dump(), d.waitFor(() -> "com.answer.citys".equals(d.openedApp), 15000));
        QuestionTaskDetailActivity page = d.opened(QuestionTaskDetailActivity.class);
        Object shown = page.questionView.getTaskItem();
        d.back();
        // the page reloads the task on coming back: answered once that shows
        assertTrue(d.waitFor(() -> page.questionView.getTaskItem() != shown, 15000));
        LaborBackend.tap(d, "北京");
        LaborBackend.tap(d, "杭州");
        LaborBackend.awaitShown(d, "恭喜获得快速奖励");
        d.back();

        d.back(); // 答题赚 again: no task in progress any more
        assertTrue(d.dump(), d.waitFor(() -> !d.shows("tv_obrevel_more"), 15000));
        LaborBackend.tap(d, "知识问答·城市");
        LaborBackend.awaitShown(d, "tv_reward_total"); // the task's page: 已得 its reward
        assertTrue(d.dump(), d.waitFor(() -> "0.50".contentEquals(((TextView) d.find("tv_reward_total")).getText()), 15000));
    }
}
