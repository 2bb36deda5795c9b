package com.hz.wzsdk.ui;

import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;

import stubs.run.AppDriver;
import stubs.server.TestServer;
import stubs.server.UiState;

/**
 * What the ui job tests share: the way from the launcher to the main screen by taps (privacy, permissions, splash,
 * guide on the first launch; a returning user lands on WzFullActivity), closing the pop-ups the main screen queues as
 * a user does, the mine tab's entries, the SMS login.
 *
 * The app keeps its state in singletons (the key exchange's pool key among them), so each job is a test class of
 * its own (extending this) with one server for the class (one JVM per test class).
 */
public abstract class UiJobs {

    @ClassRule
    public static TestServer backend = new TestServer();

    /** The app's crash handler ends the process on a crash in a background thread: keep the JVM, print the crash. */
    @BeforeClass
    public static void keepProcess() {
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

    @AfterClass
    public static void releaseProcess() {
        System.setSecurityManager(null);
    }

    /** A new user's first launch by taps to the main screen (AppDriver.toMainScreen), its pop-ups closed. */
    static AppDriver toMain() {
        printBackgroundCrashes();
        return AppDriver.toMainScreen();
    }

    /**
     * The user bound WeChat before (the backend's data): with 0.3 yuan or more the app otherwise asks an unbound user
     * to bind WeChat in a dialog that nothing but the bind closes (DialogManager.checkShowWxBindDialog).
     */
    public static void weChatBoundBefore(stubs.server.StubServer server) {
        for (stubs.server.CoreState.User u : server.core().users.values()) {
            u.openid = "openid-" + u.userId;
            u.unionid = "unionid-" + u.userId;
        }
    }

    /** Like {@link #toMain}, leaving the pop-ups the main screen queues on screen. */
    static AppDriver toMainKeepingDialogs() {
        printBackgroundCrashes();
        return AppDriver.toMainScreen(true);
    }

    /** The mine tab, then its entry of this id or word. */
    static void mine(AppDriver d, String entry) {
        closeDialogs(d);
        d.tap("nav_wz_mine");
        if (!d.waitFor(() -> d.shows(entry), 10000)) throw new AssertionError("no " + entry + " on the mine tab: " + d.dump());
        d.tap(entry);
        d.settle();
    }

    /** A returning user's launch: through the splash to the main screen. */
    static AppDriver relaunch() {
        AppDriver m = new AppDriver();
        m.launch();
        printBackgroundCrashes();
        assertTrue("main screen after the splash", m.waitFor(() -> m.wasStarted("WzFullActivity"), 30000));
        m.waitMs(2000);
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

    /**
     * Closes the pop-ups on screen (anti-fraud tips, notices, results ...) as a user would, trying again for up to
     * 10 s: a pop-up's close shows only after its countdown.
     */
    static void closeDialogs(AppDriver d) {
        for (int i = 0; i < 20 && d.dialog() != null; i++) {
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

    /** Waits until text shows, closing the anti-fraud tips if they pop up meanwhile ("got it"), as a user would. */
    static boolean showsPastTips(AppDriver d, String text, long ms) {
        return d.waitFor(() -> {
            if (d.dialog() != null && d.shows("tv_yes")) d.tap("tv_yes");
            return d.dialog() == null && d.shows(text);
        }, ms);
    }

    /** The text of the visible view with this id ("" when none shows). */
    static String text(AppDriver d, String id) {
        android.view.View v = d.find(id);
        return v instanceof android.widget.TextView ? String.valueOf(((android.widget.TextView) v).getText()) : "";
    }

    /** Waits until the backend saw a call to path. */
    static boolean called(AppDriver d, TestServer backend, String path, long ms) {
        return d.waitFor(() -> !backend.server.calls(path).isEmpty(), ms);
    }

    /** Waits until the backend saw a call to path whose parameter key had the given value. */
    static boolean calledWith(AppDriver d, TestServer backend, String path, String key, String value, long ms) {
        return d.waitFor(() -> backend.server.calls(path).stream().anyMatch(c -> value.equals(c.str(key))), ms);
    }

    /** Fills the SMS login page: phone, send code, the code the backend sent, agree, log in. */
    static void smsLogin(AppDriver d, TestServer backend, String mobile) {
        d.type("et_input_phone", mobile);
        d.tap("tv_send_sms");
        assertTrue(why(d, backend), d.waitFor(() -> backend.server.state("ui", UiState.class).smsCodes.get(mobile) != null, 10000));
        d.type("et_input_sms", backend.server.state("ui", UiState.class).smsCodes.get(mobile));
        if (!((android.widget.CompoundButton) d.find("cbox_argee")).isChecked()) d.tap("cbox_argee");
        d.tap("btn_phone_login");
        assertTrue(why(d, backend), called(d, backend, "/user/api/wz/user/sms-register", 10000));
        assertTrue(why(d, backend), d.waitFor(() -> !d.shows("et_input_phone"), 15000)); // logged in: the page closes
    }

    /** The screen and the backend's log, for a failed check. */
    static String why(AppDriver d, TestServer backend) {
        return d.dump() + "\nbackend log: " + backend.server.logFile();
    }
}
