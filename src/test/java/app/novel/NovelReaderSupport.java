package app.novel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.novel.reader.NovelBookInfo;
import app.reader.data2.ReaderManager;
import reader.listener.ReaderHost;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.geometerplus.android.fbreader.FBReader;

import java.util.ArrayList;
import java.util.List;

import app.reader.menu.ReaderBridge;
import app.reader.ui.ReadingController;
import stubs.run.AppDriver;
import stubs.server.Call;
import stubs.server.StubServer;

/**
 * What the novel pay / ad / comment job tests share: a book of the store opened from the main screen by taps, the
 * reader's own gestures (a finger put down and lifted on the page: AppDriver taps views, the reading page is drawn),
 * its menu and table of contents, and the novel API calls the backend saw.
 */
public final class NovelReaderSupport {
    private NovelReaderSupport() {
    }

    /** Main screen -> 小说 -> 免费书城 -> the book -> 开始阅读; waits until the page shows text. */
    public static FBReader openBook(AppDriver d, String name) {
        NovelTestSupport.openBookFromStore(d, name);
        assertTrue("the book's first page: " + d.dump(), d.waitFor(() -> !pageText().isEmpty(), 60000));
        return d.opened(FBReader.class);
    }

    /** The text of the page the reader shows (what it drew), or "" before a page is shown. */
    public static String pageText() {
        ReadingController rc = ReaderBridge.getReaderController();
        return rc == null ? "" : rc.getCurrentPageText();
    }

    /** A finger put down and lifted at (fx, fy), fractions of the top window's width and height. */
    public static void touch(AppDriver d, float fx, float fy) {
        View w = d.windows().get(0);
        float x = w.getWidth() * fx;
        float y = w.getHeight() * fy;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0);
            w.dispatchTouchEvent(e);
            e.recycle();
        }
        d.settle();
        d.waitMs(600);
    }

    /** Swipes on (a finger drawn to the left) until the reader shows its chapter's last page. */
    public static void readToChapterEnd(AppDriver d) {
        for (int i = 0; i < 30 && !ReaderBridge.getCurrentPageState().isEnd; i++) {
            d.swipe(0.85f, 0.5f, 0.1f, 0.5f);
        }
        assertTrue("the chapter's last page", ReaderBridge.getCurrentPageState().isEnd);
    }

    /** A finger drawn up the top window from 80 % to 20 % of its height: the page list scrolls on. */
    public static void swipeUp(AppDriver d) {
        View w = d.windows().get(0);
        float x = w.getWidth() / 2f;
        float from = w.getHeight() * 0.8f;
        float to = w.getHeight() * 0.2f;
        long t = SystemClock.uptimeMillis();
        for (int step = 0; step <= 11; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x,
                    from + (to - from) * Math.min(step, 10) / 10f, 0);
            w.dispatchTouchEvent(e);
            e.recycle();
            d.waitMs(16);
        }
        d.waitMs(800);
    }

    /** The view of that id in the newest toast shown with a view of its own (the ad-free tip), or null. */
    public static View toastView(int id) {
        List<android.widget.Toast> shown = shadowOf(app()).getShownToasts();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).getView();
            if (v != null) {
                return v.findViewById(id);
            }
        }
        return null;
    }

    /** A tap on the page's middle: the reader's menu (a second tap when the first closed one left open). */
    public static void menu(AppDriver d) {
        touch(d, 0.5f, 0.5f);
        if (!d.waitFor(() -> d.shows("bdreader_menu_catalog"), 1000)) {
            touch(d, 0.5f, 0.5f);                              // the tap closed a menu left open before
        }
        assertTrue("the reader's menu: " + d.dump(), d.waitFor(() -> d.shows("bdreader_menu_catalog"), 5000));
    }

    /** The menu's table of contents, scrolled to the chapter, which is tapped (its name or its start, e.g. "第6章"). */
    public static void toChapter(AppDriver d, String chapter) {
        menu(d);
        d.tap("bdreader_menu_catalog");
        assertTrue("the table of contents: " + d.dump(), d.waitFor(() -> d.shows("chapterList"), 5000));
        for (int i = 0; i < 5 && !d.shows(chapter); i++) {
            d.scroll("chapterList");
        }
        d.tap(chapter);
        d.waitMs(1000);
    }

    /** The novel API calls of one type ("buy", "ad", "rewardad" ...) the backend saw. */
    public static List<Call> calls(StubServer server, String type) {
        List<Call> out = new ArrayList<>();
        for (Call c : server.calls("/searchbox")) {
            if (type.equals(c.str("type"))) {
                out.add(c);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- the rules tests' way to a state

    public static Application startSdk() {
        return NovelTestSupport.startSdk();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The reading screen of a book of the server's catalog, started as the detail page starts it, with text shown. */
    public static ActivityController<FBReader> openBook(String gid, String name) {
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

    public static ReadingController controller() {
        return ReaderHost.instance instanceof ReadingController ? (ReadingController) ReaderHost.instance : null;
    }

    /** Lets the main looper's clock move on while background work runs, until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        long clockEnd = SystemClock.uptimeMillis() + timeoutMs; // (as much of the app's time too)
        while (System.currentTimeMillis() < end || SystemClock.uptimeMillis() < clockEnd) {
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
    public static android.view.View purchaseViewOf(ActivityController<FBReader> reader, int index) {
        controller().loadChapter(index);
        android.view.View root = reader.get().getWindow().getDecorView();
        if (!waitFor(() -> root.findViewById(com.example.novelaarmerge.R.id.bt_pay_submit) != null, 10_000)) {
            throw new AssertionError("no purchase view for chapter " + index);
        }
        return root;
    }

    /** The reward video screen a tap on the purchase view's video offer starts, set up (its ad asked for and shown). */
    public static ActivityController<com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity> watchVideoFrom(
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

    public static void waitMs(long ms) {
        long end = System.currentTimeMillis() + ms;
        long clockEnd = SystemClock.uptimeMillis() + ms; // (as much of the app's time too, on a busy machine)
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end || SystemClock.uptimeMillis() < clockEnd);
    }
}
