package app.novel3a;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.geometerplus.android.fbreader.FBReader;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.novel.NovelTestSupport;
import app.novel.reader.NovelBookInfo;
import app.reader.data2.ReaderManager;
import app.reader.ui.ReadingController;
import reader.listener.ReaderHost;
import stubs.server.Call;
import stubs.server.StubServer;

/** What the novel3a job tests share: the SDK's start, a book opened as the detail page opens it, waiting. */
final class Novel3aSupport {
    private Novel3aSupport() {
    }

    static Application startSdk() {
        return NovelTestSupport.startSdk();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The reading screen of a book of the server's catalog, started as the detail page starts it, with text shown. */
    static ActivityController<FBReader> openBook(String gid, String name) {
        Application app = app();
        ReaderManager.getInstance(app).openFBReaderWithBook(app, new NovelBookInfo(gid, name, 2, null, null), false);
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null || started.getComponent() == null
                || !FBReader.class.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("the reading screen was not started: " + started);
        }
        ActivityController<FBReader> reader = Robolectric.buildActivity(FBReader.class, started).setup();
        waitFor(() -> controller() != null && !controller().getCurrentPageText().isEmpty(), 20_000);
        return reader;
    }

    static ReadingController controller() {
        return ReaderHost.instance instanceof ReadingController ? (ReadingController) ReaderHost.instance : null;
    }

    /** The novel API calls of one type ("ad", "rewardad" ...). */
    static List<Call> calls(StubServer server, String type) {
        List<Call> out = new ArrayList<>();
        for (Call c : server.calls("/searchbox")) {
            if (type.equals(c.str("type"))) {
                out.add(c);
            }
        }
        return out;
    }

    /** Lets the main looper's clock move on while background work runs, until the condition holds. */
    static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Shows chapter index of the open book in the reader and waits for its purchase view (a chapter to buy). */
    static android.view.View purchaseViewOf(ActivityController<FBReader> reader, int index) {
        controller().loadChapter(index);
        android.view.View root = reader.get().getWindow().getDecorView();
        if (!waitFor(() -> root.findViewById(com.example.novelaarmerge.R.id.bt_pay_submit) != null, 10_000)) {
            throw new AssertionError("no purchase view for chapter " + index);
        }
        return root;
    }

    /** The reward video screen a tap on the purchase view's video offer starts, set up (its ad asked for and shown). */
    static ActivityController<com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity> watchVideoFrom(
            android.view.View purchaseView) {
        purchaseView.findViewById(com.example.novelaarmerge.R.id.tv_pay_preview_buy_more).performClick();
        Intent started = shadowOf(app()).getNextStartedActivity();
        if (started == null || !com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity.class.getName()
                .equals(started.getComponent().getClassName())) {
            throw new AssertionError("the reward video screen was not started: " + started);
        }
        ActivityController<com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity> video =
                Robolectric.buildActivity(com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity.class, started)
                        .setup();
        if (!waitFor(() -> video.get().videoView.adData != null, 10_000)) {
            throw new AssertionError("no reward video shown");
        }
        return video;
    }

    static void waitMs(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }
}
