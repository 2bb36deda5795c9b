package com.hz.wzsdk.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zalvifen.wzoltr.MorePage;

import stubs.run.AppDriver;

/**
 * The product page (PRODUCT_DETAIL): 随便看看's 立即赚钱 on an app opens the app's page, which loads its detail and
 * starts the app's download (its package asked from the backend's /download/).
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailJobTest extends UiJobs {

    @Test
    public void anAppsEarnButtonOpensItsPageAndDownloadsIt() {
        AppDriver d = UiJobs.toMain();
        MorePage.open(d);
        MorePage.tap(d, "随便看看");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("做任务赚钱") && d.shows("立即赚钱"), 15000));
        d.tap("做任务赚钱");
        d.tap("立即赚钱");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("应用详情") && d.shows("快乐消消乐") && d.shows("相似应用"), 15000));
        assertTrue(UiJobs.why(d, backend), UiJobs.called(d, backend, "/download/com.standin.a101.apk", 15000));
    }
}
