package com.obrevel.sdk;

import com.hz.wzsdk.labor.LaborBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;

import static com.obrevel.sdk.AnswerEarnJobTest.backToQuestions;
import static org.junit.Assert.assertTrue;

/**
 * "答题赚", lost: a grabbed question task answered wrong until no chance is left shows the failure dialog with
 * the task's stages.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerLostJobTest {
    @ClassRule
    public static LaborBackend backend = new LaborBackend();

    @Test
    public void wrongAnswersLoseTheTask() {
        AppDriver d = LaborBackend.open("答题赚");
        LaborBackend.tap(d, "知识问答·城市");
        LaborBackend.awaitShown(d, "中国的首都是？");
        backend.grabQuestionTask(d);
        d.install("com.answer.citys");
        LaborBackend.tap(d, "打开赚钱");
        assertTrue(d.dump(), d.waitFor(() -> "com.answer.citys".equals(d.openedApp), 15000));
        backToQuestions(d);

        LaborBackend.tap(d, "上海");
        LaborBackend.awaitShown(d, "1次答题机会！）");
        LaborBackend.tap(d, "去应用里找答案");
        backToQuestions(d);
        LaborBackend.tap(d, "广州");
        LaborBackend.awaitShown(d, "答题失败,无法获取奖励");
        assertTrue(d.dump(), d.shows("未获得0.50元"));
    }
}
