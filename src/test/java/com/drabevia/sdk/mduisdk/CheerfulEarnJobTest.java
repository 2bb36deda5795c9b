package com.drabevia.sdk.mduisdk;

import com.hz.wzsdk.labor.LaborBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;

import static org.junit.Assert.assertTrue;

/**
 * "轻松赚" (OPEN_CHEERFUL_EARN): from the main screen, "更多" → 轻松赚 registers the app's user with the hall's
 * server (LaborQuickProcessor.startCheerfulEarn) and opens the hall; a reading task picked there ("去阅读", the
 * page's call of the midong bridge) is read page by page for its stay time and its reward paid.
 */
@RunWith(RobolectricTestRunner.class)
public class CheerfulEarnJobTest {
    @ClassRule
    public static LaborBackend backend = new LaborBackend();

    @Test
    public void readsAHallTaskToItsReward() {
        AppDriver d = LaborBackend.open("轻松赚");
        LaborBackend.tap(d, "去阅读");
        LaborBackend.awaitShown(d, "还需阅读1篇新闻，获得10金币");
        LaborBackend.tap(d, "下一篇");
        backend.awaitCalls(d, "/drabevia/api/cps/outsidetaskok", 1);
        LaborBackend.awaitShown(d, "已完成阅读，返回领取更多奖励");
        assertTrue(d.dump(), d.shows("10 金币"));
    }
}
