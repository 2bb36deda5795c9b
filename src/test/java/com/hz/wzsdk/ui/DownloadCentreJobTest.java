package com.hz.wzsdk.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zalvifen.wzoltr.MorePage;

import stubs.run.AppDriver;

/**
 * The more page's download centre: its page opens (laid out as its code casts it), asks the backend for the app it
 * offers, and its button downloads that app.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadCentreJobTest extends UiJobs {

    @Test
    public void downloadCentreOpensAndDownloads() {
        AppDriver d = UiJobs.toMain();
        MorePage.open(d);
        int crashes = d.crashes.size();
        MorePage.tap(d, "下载管理");
        assertTrue(UiJobs.why(d, backend), UiJobs.called(d, backend, "/app/api/wz/app/centerDownload", 15000));
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("iv_bg") && d.shows("adb_down"), 15000));
        assertTrue("the page laid out without a crash: " + d.crashes, d.crashes.size() == crashes);

        // its button downloads the app the page offers
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("下载管理") && d.shows("立即赚钱"), 15000));
        d.tap("立即赚钱");
        assertTrue(UiJobs.why(d, backend), UiJobs.called(d, backend, "/download/com.standin.a101.apk", 15000));
    }
}
