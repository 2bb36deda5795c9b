package com.hz.wzsdk.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zalvifen.wzoltr.MorePage;

import stubs.run.AppDriver;

/** The more page's download centre: its page opens (laid out as its code casts it) and asks the backend for the app it offers. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCentreJobTest extends UiJobs {

    @Test
    public void downloadCentreOpens() {
        AppDriver d = UiJobs.toMain();
        MorePage.open(d);
        int crashes = d.crashes.size();
        MorePage.tap(d, "下载管理");
        assertTrue(UiJobs.why(d, backend), UiJobs.called(d, backend, "/app/api/wz/app/centerDownload", 15000));
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("iv_bg") && d.shows("adb_down"), 15000));
        assertTrue("the page laid out without a crash: " + d.crashes, d.crashes.size() == crashes);
    }
}
