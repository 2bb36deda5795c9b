package com.hz.wzsdk.labor;

import com.zalvifen.wzoltr.MorePage;

import stubs.run.AppDriver;
import stubs.server.TestServer;

import static org.junit.Assert.fail;

/**
 * The backend stand-in for the labor tests (a TestServer: a fresh server on the port the app's settings
 * name; use it as a {@code @ClassRule}, the Application's start calls it), the way a user reaches a labor job
 * ({@link #open}: the main screen, "更多", the entry by name), and waits on what the user sees or the backend got.
 */
public class LaborBackend extends TestServer {

    /** A new user's first launch up to the main screen, then "更多" and the entry of this name tapped. */
    public static AppDriver open(String entry) {
        AppDriver d = AppDriver.toMainScreen();
        MorePage.open(d);
        MorePage.tap(d, entry);
        return d;
    }

    /** Waits (driving the app, up to 15 s) until the screen shows this id or text. */
    public static void awaitShown(AppDriver d, String idOrText) {
        if (!d.waitFor(() -> d.shows(idOrText), 15000)) fail("\"" + idOrText + "\" not shown; screen: " + d.dump());
    }

    /** Taps this id or text once it shows and nothing covers it (a loading dialog going away), up to 15 s. */
    public static void tap(AppDriver d, String idOrText) {
        awaitShown(d, idOrText);
        RuntimeException[] last = {null};
        if (!d.waitFor(() -> {
            try {
                d.tap(idOrText);
                return true;
            } catch (IllegalArgumentException e) {
                last[0] = e;
                return false;
            }
        }, 15000)) throw new AssertionError(last[0].getMessage() + "; screen: " + d.dump());
    }

    /**
     * On a question task's page (答题赚), as a first visit shows it (its guide over the page): the task's app
     * downloaded, then the task grabbed ("安装赚钱"), whose hour then runs.
     */
    public void grabQuestionTask(AppDriver d) {
        awaitShown(d, "layout_part_transparent");
        d.tap("download_btn");
        awaitShown(d, "安装赚钱");
        d.tap("download_btn");
        awaitCalls(d, "/obrevel/app/channel/robTask", 1);
        awaitShown(d, "00:59:");
    }

    /** Waits (driving the app, up to 15 s) until the app has called path n times. */
    public void awaitCalls(AppDriver d, String path, int n) {
        if (!d.waitFor(() -> server.calls(path).size() >= n, 15000)) fail("no call " + n + " of " + path + "; screen: " + d.dump());
    }
}
