package com.hz.wzsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.run.AppDriver;
import stubs.server.UiState;

/**
 * The main screen's pop-up queue: the operator's notice (the seeded one) shows when a new user reaches the main screen;
 * closed, it stays away for the day; "don't remind" mutes it for good.
 */
@RunWith(RobolectricTestRunner.class)
public class MainNoticeJobTest extends UiJobs {

    @Test
    public void noticeShowsUntilClosedOrMuted() {
        AppDriver d = UiJobs.toMainKeepingDialogs();
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.dialog() != null && d.shows("平台公告"), 15000));
        // Closed with the other pop-ups a new user meets, each by its own control (the notice's: btn_close).
        d.closeMainPopUps();
        assertTrue(UiJobs.why(d, backend), UiJobs.calledWith(d, backend, "/user/api/wz/user/msgSplash/stat", "type", "0", 10000));
        assertEquals("1", backend.server.calls("/user/api/wz/user/msgSplash/stat").get(0).str("splashMsgId"));
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.dialog() == null, 3000));

        // Back the same day: no notice.
        d.close();
        AppDriver again = UiJobs.relaunch();
        assertTrue(again.waitFor(() -> backend.server.calls("/user/api/wz/user/msgSplash/cfg").size() > 1, 10000));
        // Time for a notice to show, were there one.
        again.waitMs(1500);
        assertFalse(UiJobs.why(again, backend), again.shows("平台公告"));

        // A day later it shows again, and "don't remind" ends it.
        backend.server.setClockOffset(24L * 3600 * 1000);
        again.close();
        AppDriver third = UiJobs.relaunch();
        assertTrue(UiJobs.why(third, backend), third.waitFor(() -> third.shows("平台公告"), 10000));
        third.tap("btn_not_notice");
        assertTrue(UiJobs.why(third, backend), UiJobs.calledWith(third, backend, "/user/api/wz/user/msgSplash/stat", "type", "1", 10000));
        String userId = backend.server.core().users.keySet().iterator().next();
        assertEquals(List.of(1), backend.server.state("ui", UiState.class).of(userId).noticeMuted);
    }
}
