package com.hz.wzsdk.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;

/** The main screen's search (the header's search field): the hot words, a word's results, a found entry opens its page. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest extends UiJobs {

    @Test
    public void searchFindsTheTaskHall() {
        AppDriver d = UiJobs.toMain();
        d.tap("rl_search");
        assertTrue(UiJobs.why(d, backend), UiJobs.called(d, backend, "/wz/api/wz/search/v2/hotkey-cfg", 15000));
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("签到"), 15000));

        d.type("et_search_keyword", "任务");
        d.tap("tv_search_go");
        assertTrue(UiJobs.why(d, backend), UiJobs.calledWith(d, backend, "/wz/api/wz/search/v2/search", "hotKey", "任务", 15000));
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("任务大厅") && !d.shows("tv_refresh"), 15000));
        // A found entry of the app opens its page: the task hall (after a user's pause: the app drops a page start
        // within 300 ms of the last one).
        d.waitMs(400);
        d.tap("任务大厅");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.wasStarted("WzTaskActivity"), 15000));
    }
}
