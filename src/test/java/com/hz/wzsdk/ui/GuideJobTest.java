package com.hz.wzsdk.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;

/** First-run guide: the pages after the splash, skip to the last page, finish into the main screen; shown once. */
@RunWith(RobolectricTestRunner.class)
public class GuideJobTest extends UiJobs {

    @Test
    public void guideOnFirstLaunchOnly() {
        AppDriver d = new AppDriver();
        d.launch();
        UiJobs.printBackgroundCrashes();
        d.tap("btn_agree");
        d.tap("btn_agree");
        d.answerPermissions(true);
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("试玩应用，赚取奖励"), 30000));
        assertTrue(UiJobs.called(d, backend, "/user/api/wz/user/tag/list", 5000));

        d.tap("lin_back");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> !d.shows("lin_back"), 3000));
        d.tap("tv_finish");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.wasStarted("WzFullActivity"), 10000));
        d.close();

        AppDriver again = new AppDriver();
        again.launch();
        assertTrue(UiJobs.why(again, backend), again.waitFor(() -> again.wasStarted("WzFullActivity"), 30000));
        assertFalse(UiJobs.why(again, backend), again.shows("view_pager"));
    }
}
