package com.hz.wzsdk.wzactivities.collectluck;

import com.hz.wzsdk.wzactivities.ActJobs;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ActState;
import stubs.server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Collect luck (OPEN_FUKA_COLLECT): a reward video watched to its end draws one of the five luck cards at
 * the backend; the page then counts the drawn card as collected, while a card not drawn yet is still to collect.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectLuckJobTest {
    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void aWatchedVideoDrawsACardThatThePageCountsAsCollected() {
        ActJobs app = ActJobs.open(backend.server, "集卡抽红包");
        app.awaitCalls("/app/api/jifu/check", 1, 5000);
        app.await("集福卡", 5000);

        app.d.tap("tv_collect_luck");
        app.watchRewardVideo();
        app.awaitCalls("/app/api/jifu/reward", 1, 5000);
        assertEquals("the video was watched to its end", 1,
                backend.server.calls("/app/api/jifu/reward").get(0).integer("rewardBeh", 0));

        // the card the backend drew, and one it did not
        String[] cards = {"Wan", "Zhuan", "Ji", "Fu", "Ka"};
        ActState st = backend.server.state("act", ActState.class);
        String drawn = null;
        String missing = null;
        for (String c : cards) {
            if (st.get(app.user().userId, "card" + c) > 0) drawn = c;
            else missing = c;
        }
        assertNotNull(drawn);
        String drawnId = "iv_text_" + drawn.toLowerCase();
        String missingId = "iv_text_" + missing.toLowerCase();
        assertTrue("the drawn card is counted", app.d.waitFor(() -> {
            app.d.waitMs(500);
            app.d.tap(drawnId);
            return "该福卡已收集，去集其他福卡吧~".equals(ShadowToast.getTextOfLatestToast());
        }, 8000));
        app.d.waitMs(1000);
        app.d.tap(missingId);
        assertEquals("快去集福卡吧~", ShadowToast.getTextOfLatestToast());
    }
}
