package com.hz.wzsdk.wzactivities.miseman;

import com.hz.wzsdk.wzactivities.ActJobs;
import com.zalvifen.wzoltr.MorePage;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.TestServer;

/**
 * Play-earn expert (OPEN_WANZ_GREAT_PLAYER, "玩赚达人" on the more page): the page reports the visit and shows
 * how many of the day's activities the user played and how many are left to become the day's expert; a video
 * watched in look-look counts.
 */
@RunWith(RobolectricTestRunner.class)
public class MisemanJobTest {
    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void thePageCountsTheActivitiesPlayedToday() {
        ActJobs app = ActJobs.open(backend.server, "看看赚");
        app.openLookRedPacket();
        // the page closed, back on the home: the more page again
        app.takeLookRedPacketAndLeave();
        MorePage.open(app.d);
        MorePage.tap(app.d, "玩赚达人");

        app.awaitCalls("/app/api/wz/activity/miseman/report", 1, 15000);
        app.await("今日已玩1个活动，再玩2个即成玩赚达人", 15000);
    }
}
