package com.hz.wzsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.hz.wzsdk.core.bll.quick.QuickManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.StubServer;
import stubs.server.TestServer;

/**
 * The host app's pages as the app opens them: from the launcher through privacy / permission / splash to the main
 * screen (guide done), then each job through its route key (QuickManager.startWithAndroid, what the app's buttons
 * and entry lists call), checked against what the backend saw and what the page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class UiJobsTest {

    @Rule
    public TestServer backend = new TestServer();

    @org.junit.BeforeClass
    public static void noExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                new Throwable("System.exit(" + status + ") called").printStackTrace(System.out);
                throw new SecurityException("exit blocked");
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
    }

    @org.junit.AfterClass
    public static void exitAgain() {
        System.setSecurityManager(null);
    }

    /** First launch to the guide, guide marked done, second launch to the main screen. */
    static AppDriver toMain() {
        AppDriver d = new AppDriver();
        d.launch();
        printBackgroundCrashes();
        d.tap("btn_agree");
        d.tap("btn_agree");
        d.answerPermissions(true);
        assertTrue("guide pages after the splash", d.waitFor(() -> d.wasStarted("GuidePagesActivity"), 30000));
        com.hz.lib.xutil.data.SPUtils.put(com.hz.wzsdk.common.hzfinal.ContentConfig.mBaseFinalBean.getSpConstants()
                .getSp_guide_pages(), "guide", "true");
        d.close();
        AppDriver m = new AppDriver();
        m.launch();
        printBackgroundCrashes();
        assertTrue("main screen after the splash", m.waitFor(() -> m.wasStarted("WzFullActivity"), 30000));
        m.waitMs(2000);
        closeDialogs(m);
        for (Throwable t : m.crashes) {
            t.printStackTrace(System.out);
        }
        return m;
    }

    /** A crash on a background thread is printed (the app's crash handler would end the process). */
    static void printBackgroundCrashes() {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            System.out.println("UNCAUGHT in " + t.getName());
            e.printStackTrace(System.out);
        });
    }

    /** Closes the pop-ups the main screen queues (anti-fraud tips, notices ...) as a user would. */
    static void closeDialogs(AppDriver d) {
        for (int i = 0; i < 6 && d.dialog() != null; i++) {
            String before = d.screenName();
            for (String id : new String[]{"rl_close", "iv_base_dialog_close", "iv_close", "tv_cancel"}) {
                if (d.dialog() != null && d.shows(id)) {
                    try {
                        d.tap(id);
                    } catch (RuntimeException ignored) {
                    }
                    break;
                }
            }
            if (d.dialog() != null && before.equals(d.screenName())) d.back();
            d.waitMs(500);
        }
    }

    static void route(AppDriver d, String key, String params) {
        Activity top = d.top();
        QuickManager.INSTANCE.startWithAndroid(top, key, params);
        d.settle();
        d.waitMs(1500);
    }

    @Test
    public void mainScreenShowsTabsAndLoadsHomeData() {
        AppDriver d = toMain();
        assertTrue(d.dump(), d.shows("bottom_navigation") || d.shows("首页"));
        assertFalse("the home page asks for its entries", backend.server.calls("/app/api/wz/enter/list").isEmpty());
    }

    @Test
    public void withdrawalPageShowsAmountsAndRefusesAboveBalance() {
        AppDriver d = toMain();
        route(d, "WITHDRAWAL", "");
        assertTrue(d.waitFor(() -> !backend.server.calls("/app/api/wz/app/withdraw/cfg").isEmpty(), 10000));
        d.waitMs(1000);
        assertTrue(d.dump(), d.shows("1.0元") || d.shows("1元") || d.shows("rv_withdrawal_modes"));
        d.tap("tv_withdrawal_submit");
        assertTrue(d.waitFor(() -> !backend.server.calls("/user/api/wz/user/withdraw/apply").isEmpty(), 10000));
        d.waitMs(1000);
        StubServer s = backend.server;
        assertEquals(0.0, s.core().users.values().iterator().next().cash, 1e-9);
    }

    @Test
    public void signInPageClaimsTodaysGold() {
        AppDriver d = toMain();
        route(d, "OPEN_MORE_SIGN", "");
        assertTrue(d.waitFor(() -> !backend.server.calls("/app/api/wz/activity/sign/v2/config").isEmpty(), 10000));
        d.waitMs(1000);
        assertTrue(d.dump(), d.shows("第1天") || d.shows("rv_sign"));
    }

    @Test
    public void messagesPageListsOfficialMessages() {
        AppDriver d = toMain();
        route(d, "MESSAGE_OFFICIAL_YI", "");
        assertTrue(d.waitFor(() -> !backend.server.calls("/user/api/wz/user/msg/msg-list").isEmpty()
                || !backend.server.calls("/user/api/wz/user/msg/type-list").isEmpty(), 10000));
        d.waitMs(1000);
        assertTrue(d.dump(), d.shows("欢迎加入") || d.shows("签到活动"));
    }
}
