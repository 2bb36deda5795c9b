package com.zalvifen.wzoltr;

import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.TestServer;

/** The earn tab's tasks: each daily task opens the page its name promises ("阅读5分钟": the novels); achievements show. */
@RunWith(RobolectricTestRunner.class)
public class EarnTasksJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void readingTaskOpensTheNovelsAndAchievementsShow() {
        AppDriver d = AppDriver.toMainScreen();
        d.tap("nav_wz_earn");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("阅读5分钟") && d.shows("累计签到3天"), 15000));
        // the rows' buttons in screen order: the sign-in task's, then the daily tasks' (video, share, reading)
        d.tap("去完成#4");
        assertTrue("the novels open", d.waitFor(() -> d.wasStarted("NovelHomeActivity"), 15000));
    }
}
