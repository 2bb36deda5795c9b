package com.hz.wzsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.run.AppDriver;
import stubs.server.UiState;

/**
 * The main screen's pop-up queue: an operator's notice shows when the main screen opens; closed, it stays away for
 * the day; "don't remind" mutes it for good.
 */
@RunWith(RobolectricTestRunner.class)
public class MainNoticeJobTest extends UiJobs {

    @Test
    public void noticeShowsUntilClosedOrMuted() {
        UiState ui = backend.server.state("ui", UiState.class);
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("id", 7);
        notice.put("title", "提现通道维护通知");
        notice.put("content", "今晚22:00-23:00提现暂停");
        notice.put("imgPath", "");
        ui.splashNotices.add(notice);

        AppDriver d = UiJobs.toMainKeepingDialogs();
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.dialog() != null && d.shows("提现通道维护通知"), 10000));
        d.tap("btn_close");
        assertTrue(UiJobs.why(d, backend), UiJobs.calledWith(d, backend, "/user/api/wz/user/msgSplash/stat", "type", "0", 10000));
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.dialog() == null, 3000));

        // Back the same day: no notice.
        d.close();
        AppDriver again = UiJobs.relaunch();
        assertTrue(again.waitFor(() -> backend.server.calls("/user/api/wz/user/msgSplash/cfg").size() > 1, 10000));
        // Time for a notice to show, were there one.
        again.waitMs(1500);
        assertFalse(UiJobs.why(again, backend), again.shows("提现通道维护通知"));
        UiJobs.closeDialogs(again);

        // A day later it shows again, and "don't remind" ends it.
        backend.server.setClockOffset(24L * 3600 * 1000);
        again.close();
        AppDriver third = UiJobs.relaunch();
        // Queued behind the anti-fraud tips when those show too: one pop-up at a time.
        assertTrue(UiJobs.why(third, backend), third.waitFor(() -> {
            if (third.shows("tv_yes")) third.tap("tv_yes");
            return third.shows("提现通道维护通知");
        }, 10000));
        third.tap("btn_not_notice");
        assertTrue(UiJobs.why(third, backend), UiJobs.calledWith(third, backend, "/user/api/wz/user/msgSplash/stat", "type", "1", 10000));
        String userId = backend.server.core().users.keySet().iterator().next();
        assertEquals(1, ui.of(userId).noticeMuted.size());
    }
}
