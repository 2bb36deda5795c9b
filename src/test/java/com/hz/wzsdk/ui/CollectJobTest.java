package com.hz.wzsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zalvifen.wzoltr.MorePage;

import stubs.run.AppDriver;

/**
 * 我的收藏: an app collected on its product page (收藏) is listed on the more page's 我的收藏 with its name and its
 * download button, and the button opens the app's page (as a type-0 app's button in a list does).
 */
@RunWith(RobolectricTestRunner.class)
public class CollectJobTest extends UiJobs {

    @Test
    public void anAppCollectedOnItsPageIsListedWithItsButton() {
        AppDriver d = UiJobs.toMain();
        MorePage.open(d);
        MorePage.tap(d, "随便看看");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("做任务赚钱") && d.shows("立即赚钱"), 15000));
        d.tap("做任务赚钱");
        d.tap("立即赚钱");
        // the page has shown the app (its detail, which also says whether it is collected) before the user taps 收藏
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("应用详情") && d.shows("快乐消消乐") && d.shows("tv_collect"), 15000));
        d.tap("tv_collect");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("已收藏"), 10000));

        // back to the home (through 随便看看 and the more page), then 更多 → 我的收藏
        d.back();
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("做任务赚钱"), 10000));
        d.back();
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("tv_group_title"), 10000));
        d.back();
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> !d.shows("tv_group_title"), 10000));
        MorePage.open(d);
        int crashes = d.crashes.size();
        MorePage.tap(d, "我的收藏");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("ctv_app_name") || d.crashes.size() > crashes, 15000));
        assertEquals("the list laid out without a crash: " + d.crashes, crashes, d.crashes.size());
        assertEquals(UiJobs.why(d, backend), "快乐消消乐", UiJobs.text(d, "ctv_app_name"));
        assertTrue(UiJobs.why(d, backend), d.shows("ad_btn_down") && !UiJobs.text(d, "tv_download_desc").isEmpty());

        // the row's button opens the app's page (a user's moment first: the app drops a page route that follows the
        // last one, 我的收藏, within 300 ms, QuickManager.start)
        d.waitMs(400);
        d.tap("tv_download_desc");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("应用详情") && d.shows("快乐消消乐") && d.shows("相似应用"), 15000));
    }
}
