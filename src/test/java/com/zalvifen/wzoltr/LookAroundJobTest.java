package com.zalvifen.wzoltr;

import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.TestServer;

/** The look-around page from the more page's "随便看看": its promotions, and its ad section opening the ad list. */
@RunWith(RobolectricTestRunner.class)
public class LookAroundJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void lookAroundShowsPromotionsAndOpensTheAdList() {
        AppDriver d = AppDriver.toMainScreen();
        MorePage.open(d);
        MorePage.tap(d, "随便看看");
        assertTrue("the page asks for its promotions", d.waitFor(
                () -> !backend.server.calls("/app/api/wz/recStar/list").isEmpty(), 15000));
        assertTrue(d.dump(), d.waitFor(() -> d.shows("看广告赚钱") && d.shows("快乐消消乐"), 15000));

        d.waitMs(500);
        d.tap("查看全部广告");
        assertTrue("the ad list asks for its products", d.waitFor(() -> backend.server.calls("/app/api/wz/recStar/infoList")
                .stream().anyMatch(c -> c.str("type").startsWith("1")), 15000));
    }

    @Test
    public void aSortTabReloadsTheTaskListInItsOrder() {
        AppDriver d = AppDriver.toMainScreen();
        MorePage.open(d);
        MorePage.tap(d, "随便看看");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("最新"), 15000));
        d.tap("最新");
        assertTrue("the list asks for its newest tasks", d.waitFor(() -> backend.server.calls("/red/api/task/list")
                .stream().anyMatch(c -> c.str("sortType").equals("2")), 15000));
    }
}
