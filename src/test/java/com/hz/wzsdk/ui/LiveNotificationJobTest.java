package com.hz.wzsdk.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.TestServer;

/** The persistent notification: the balance after the start, updated when the user's info is fetched again. */
@RunWith(RobolectricTestRunner.class)
public class LiveNotificationJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @BeforeClass
    public static void keepProcess() {
        UiJobs.keepProcess();
    }

    @AfterClass
    public static void releaseProcess() {
        UiJobs.releaseProcess();
    }

    @Test
    public void notificationShowsTheBalance() {
        AppDriver d = UiJobs.toMain();
        assertTrue(text(d), d.waitFor(() -> text(d).contains("余额 0.00 元"), 10000));

        String userId = backend.server.core().users.keySet().iterator().next();
        backend.server.addCash(userId, 1.5, "test earnings");
        backend.server.addGold(userId, 300, "test earnings");
        UiJobs.route(d, "MINE", "");
        assertTrue(text(d), d.waitFor(() -> text(d).contains("余额 1.50 元") && text(d).contains("金币 300"), 10000));
    }

    private static String text(AppDriver d) {
        NotificationManager nm = (NotificationManager) d.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(com.hz.wzsdk.common.widget.LiveNotification.NOTIFICATION_ID);
        return n == null ? "(no live notification)" : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
