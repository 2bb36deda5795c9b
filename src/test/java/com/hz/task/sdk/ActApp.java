package com.hz.task.sdk;

import android.app.Activity;

import com.hz.wzsdk.core.bll.quick.QuickFragmentNavigator;
import com.hz.wzsdk.core.bll.quick.QuickManager;

import java.util.List;

import stubs.run.AppDriver;
import stubs.server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The act part's jobs as the app reaches them: the app is started from its launcher (privacy and permission dialogs
 * answered, the device registered with the backend by the app itself), then the task SDK's hall is opened through
 * its route key TASK_HALL, whose page is a QuickMainFragment, so every other route key goes through
 * QuickManager.startWithAndroid as the app's entries send it.
 */
public class ActApp {

    public final AppDriver d = new AppDriver();
    public final StubServer server;

    public ActApp(StubServer server) {
        this.server = server;
    }

    /** Launches the app and answers its start dialogs until the backend knows this device's user. */
    @SuppressWarnings("unchecked")
    public ActApp start() {
        // the dynamic config's watch-video loop (two reward videos, then a full-screen one), as the ads tests set it
        java.util.Map<String, Object> appIn = (java.util.Map<String, Object>) server
                .state("spine", stubs.server.SpineRoutes.SpineState.class).dynamicConfig.get("appIn");
        appIn.putIfAbsent("watchAndClickRVideoTaskNum", 2);
        appIn.putIfAbsent("watchAndClickFVideoTaskNum", 1);
        d.launch();
        for (int i = 0; i < 40 && server.calls("/user/api/wz/user/user-info").isEmpty(); i++) {
            if (d.shows("btn_agree")) {
                d.tap("btn_agree");
            }
            d.answerPermissions(true);
            d.waitMs(250);
        }
        assertTrue("the app registered its device and read the user", d.waitFor(
                () -> !server.calls("/user/api/wz/user/user-info").isEmpty(), 10000));
        assertTrue("the app read its dynamic config", d.waitFor(
                () -> com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager.getInstance().getConfig() != null, 15000));
        // the start flow goes on to the app's main screen (after the first-run guide); let it get there
        d.waitFor(() -> d.top() != null && d.top().getClass().getSimpleName().matches("WzFullActivity|WzFloatActivity"), 20000);
        d.waitMs(1000);
        return this;
    }

    /** Route TASK_HALL through the processor the task SDK registered with QuickManager: the task hall host. */
    public Activity openHall() {
        List<QuickFragmentNavigator> processors = QuickManager.INSTANCE.getQuickProcessores();
        boolean handled = false;
        if (processors != null) {
            for (QuickFragmentNavigator p : processors) {
                if (p.handleRoute(d.top(), "TASK_HALL", "", null)) {
                    handled = true;
                    break;
                }
            }
        }
        assertTrue("a registered processor handles TASK_HALL", handled);
        d.settle();
        assertTrue("the task hall is shown", d.waitFor(() -> d.top() instanceof WzTaskActivity, 5000));
        d.waitMs(500);
        return d.top();
    }

    /** A route key as the app's entries send it (a user's tap: not within QuickManager's 300 ms double-tap guard). */
    public void route(String key, String param) {
        d.waitMs(400);
        QuickManager.INSTANCE.startWithAndroid(d.top(), key, param);
        d.settle();
        d.waitMs(300);
    }

    /** Waits until the screen shows the id or text. */
    public void await(String idOrText, long ms) {
        if (!d.waitFor(() -> d.shows(idOrText), ms)) {
            fail("\"" + idOrText + "\" not shown; screen:\n" + d.dump());
        }
    }

    /** The one user of this test's backend (the app's device user). */
    public stubs.server.CoreState.User user() {
        return server.core().users.values().iterator().next();
    }

    /** Whether the visible view with this id name holds a text view showing the text. */
    public boolean showsIn(String containerId, String text) {
        android.view.View c = d.find(containerId);
        return c != null && holds(c, text);
    }

    private static boolean holds(android.view.View v, String text) {
        if (v.getVisibility() != android.view.View.VISIBLE) return false;
        if (v instanceof android.widget.TextView && String.valueOf(((android.widget.TextView) v).getText()).contains(text)) return true;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (holds(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Closes the task hall's recommend popup if it is up. */
    public void dismissRecommend() {
        if (d.shows("iv_game_recommend_close")) {
            d.tap("iv_game_recommend_close");
            d.waitMs(200);
        }
    }

    /** Plays the reward video stand-in to its end and closes it (a page's dialog may stay up below it). */
    public void watchRewardVideo() {
        if (!d.waitFor(() -> d.top() != null && d.top().getClass().getSimpleName().equals("AdStandInActivity"), 20000)) {
            fail("no reward video; screen:\n" + d.dump());
        }
        android.app.Activity ad = d.top();
        d.waitMs(stubs.sdk.ad.AdStandIn.PLAY_MS + 500);
        android.view.View close = textView(ad.getWindow().getDecorView(), "Close");
        if (close == null) {
            fail("the video has no Close; screen:\n" + d.dump());
        }
        close.performClick();
        d.settle();
        d.waitMs(500);
    }

    private static android.view.View textView(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) v).getText()))) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View f = textView(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    public int calls(String path) {
        return server.calls(path).size();
    }

    public void awaitCalls(String path, int n, long ms) {
        if (!d.waitFor(() -> server.calls(path).size() >= n, ms)) {
            fail(path + " called " + server.calls(path).size() + " times, wanted " + n + "; screen:\n" + d.dump());
        }
    }
}
