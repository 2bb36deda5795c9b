package com.hz.wzsdk.ui;

import static org.junit.Assert.assertTrue;

import com.zalvifen.wzoltr.MorePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;

/** Topics (更多 -> 专题): a topic tapped opens its page, which lists the topic's products. */
@RunWith(RobolectricTestRunner.class)
public class TopicJobTest extends UiJobs {

    @Test
    public void topicListsItsProducts() {
        AppDriver d = UiJobs.toMain();
        MorePage.open(d);
        MorePage.tap(d, "专题");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("天天赚钱"), 15000));
        d.waitMs(400);                                     // a user's moment (QuickManager drops a route within 300 ms)
        d.tap("天天赚钱");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("天天赚步数") && d.shows("答题王"), 15000));
        assertTrue(d.crashes.isEmpty());
    }
}
