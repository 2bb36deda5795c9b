package com.hz.wzsdk.wzactivities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hz.wzsdk.ui.UiJobs;
import com.zalvifen.wzoltr.MorePage;

import stubs.run.AppDriver;
import stubs.server.CoreState;
import stubs.server.StubServer;

import static org.junit.Assert.fail;

/**
 * The act part's jobs as a user reaches them: a new user's first launch to the main screen, "更多", the entry by its
 * name; then the page's own controls, the reward video played to its end and closed.
 */
public class ActJobs {

    public final AppDriver d;
    public final StubServer server;

    private ActJobs(AppDriver d, StubServer server) {
        this.d = d;
        this.server = server;
    }

    /** From the main screen, the more page's entry of this name tapped. */
    public static ActJobs open(StubServer server, String entry) {
        AppDriver d = AppDriver.toMainScreen();
        MorePage.open(d);
        MorePage.tap(d, entry);
        UiJobs.weChatBoundBefore(server);
        // a user's next tap comes later than QuickManager's 300 ms double-tap guard
        d.waitMs(400);
        return new ActJobs(d, server);
    }

    /** Waits until a window shows the id or text. */
    public void await(String idOrText, long ms) {
        if (!d.waitFor(() -> d.shows(idOrText), ms)) {
            fail("\"" + idOrText + "\" not shown; screen:\n" + d.dump());
        }
    }

    public int calls(String path) {
        return server.calls(path).size();
    }

    public void awaitCalls(String path, int n, long ms) {
        if (!d.waitFor(() -> server.calls(path).size() >= n, ms)) {
            fail(path + " called " + server.calls(path).size() + " times, wanted " + n + "; screen:\n" + d.dump());
        }
    }

    /** The one user of this test's backend (the app's device user). */
    public CoreState.User user() {
        return server.core().users.values().iterator().next();
    }

    /** Whether the visible view with this id name holds a text view showing the text. */
    public boolean showsIn(String containerId, String text) {
        View c = d.find(containerId);
        return c != null && holds(c, text);
    }

    private static boolean holds(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(text)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (holds(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** On the look-look page: its red packet opened with a reward video watched to its end, the reward reported. */
    public void openLookRedPacket() {
        await("iv_open", 15000);
        d.tap("iv_open");
        watchRewardVideo();
        awaitCalls("/ad/api/wz/kankan/reward", 1, 15000);
    }

    /** After {@link #openLookRedPacket}, the first of the day: the red packet taken and the look page closed. */
    public void takeLookRedPacketAndLeave() {
        await("tv_get_money", 15000);
        d.tap("tv_get_money");
        await("今日累计已获得0.05元", 15000);
        // the page's close asks the user to stay ("狠心离开" leaves)
        d.tap("iv_node_close");
        await("tv_exit", 15000);
        d.tap("tv_exit");
    }

    /** Plays the reward video stand-in to its end and closes it (a page's dialog may stay up below it). */
    public void watchRewardVideo() {
        if (!d.waitFor(() -> d.top() != null && d.top().getClass().getSimpleName().equals("AdStandInActivity"), 20000)) {
            fail("no reward video; screen:\n" + d.dump());
        }
        d.waitMs(stubs.sdk.ad.AdStandIn.PLAY_MS + 500);
        await("Close", 5000);
        d.tap("Close");
        d.waitMs(500);
    }
}
