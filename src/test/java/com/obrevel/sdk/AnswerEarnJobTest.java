package com.obrevel.sdk;

import com.hz.wzsdk.labor.LaborBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * "答题赚" (OPEN_OBREVEL_SDK): from the main screen, "更多" → 答题赚 lists the question tasks; a task's page
 * downloads the app whose answers are asked, robs the task, the app is installed and opened, and the questions are
 * answered: a wrong answer shows the chances left, the right ones pay the reward.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerEarnJobTest {
    @ClassRule
    public static LaborBackend backend = new LaborBackend();

    @Test
    public void downloadsRobsOpensTheAppAndAnswersToTheReward() {
        AppDriver d = LaborBackend.open("答题赚");
        LaborBackend.tap(d, "知识问答·水果");
        LaborBackend.awaitShown(d, "苹果通常是什么颜色？");
        backend.grabQuestionTask(d); // and the app asks the phone to install its app
        d.install("com.answer.fruit");
        LaborBackend.awaitShown(d, "打开赚钱");
        LaborBackend.tap(d, "download_btn");
        assertTrue(d.dump(), d.waitFor(() -> backend.server.calls("/obrevel/app/channel/qTaskReport").stream()
                .anyMatch(c -> "1".equals(c.str("status"))), 15000));
        assertEquals("com.answer.fruit", d.openedApp);
        backToQuestions(d); // from the opened app back to the questions

        // the harmless mistake: a wrong answer costs one of the two chances
        LaborBackend.tap(d, "蓝色");
        LaborBackend.awaitShown(d, "1次答题机会！）");
        LaborBackend.tap(d, "去应用里找答案");
        backToQuestions(d);
        LaborBackend.tap(d, "红色");
        LaborBackend.awaitShown(d, "香蕉成熟后是什么颜色？");
        LaborBackend.tap(d, "黄色");
        LaborBackend.awaitShown(d, "哪种水果有很多籽？");
        LaborBackend.tap(d, "西瓜");
        LaborBackend.awaitShown(d, "恭喜获得快速奖励");
        assertTrue(d.shows("+0.30元"));
        assertEquals(4, backend.server.calls("/obrevel/app/channel/qTaskReport").stream().filter(c -> "qget".equals(c.str("type"))).count());
    }

    /**
     * Back from the opened app: the task's page reloads the task (qTaskDetail) and shows its question anew, which a
     * user waits for before answering (an answer sent meanwhile is undone on screen by the reload).
     */
    static void backToQuestions(AppDriver d) {
        android.view.View shown = d.top().findViewById(com.obrevel.sdk.R.id.question_title); // under the opened app
        d.back();
        LaborBackend.awaitShown(d, "question_title");
        assertTrue(d.dump(), d.waitFor(() -> d.find("question_title") != shown, 15000));
    }

    /** The tasks-in-progress entry taken first (before the task page set the channel SDK up) sets it up itself. */
    @Test
    public void theInProgressListOpensBeforeTheTaskPage() {
        AppDriver d = LaborBackend.open("进行中的答题");
        backend.awaitCalls(d, "/obrevel/app/channel/cpaListOngoing", 1);
        LaborBackend.awaitShown(d, "暂无进行中的任务");
        assertTrue(d.crashes.toString(), d.crashes.isEmpty());
    }
}
