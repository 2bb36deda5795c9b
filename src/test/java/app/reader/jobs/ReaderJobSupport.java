package app.reader.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.geometerplus.android.fbreader.FBReader;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.book.text.ReadType;
import app.reader.data2.BookInfo;
import app.reader.ui.ReadingController;
import reader.listener.ReaderHost;

/**
 * Opens a local TXT book in the reading screen the way the app does it (ReaderManager.openFBReaderWithBook: the
 * VIEW action with the book_info extra) and drives it like a user: the menu key, taps on views by id.
 */
final class ReaderJobSupport {
    private ReaderJobSupport() {
    }

    /** The driver of the app run from its start (OnlineBookSupport.FromStart): the finger on the reading screen. */
    static stubs.run.AppDriver driver;

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A local book of three chapters, each long enough for several pages. */
    static File writeBook() throws IOException {
        StringBuilder text = new StringBuilder();
        String[] names = {"第一章 出发", "第二章 山路", "第三章 归来"};
        for (String name : names) {
            text.append(name).append('\n');
            for (int p = 0; p < 30; p++) {
                text.append("　　他沿着河走了很久，看见远处的山。风吹过树林，鸟在枝头叫着。")
                        .append("天色渐渐暗下来，他找了一块石头坐下休息。").append('\n');
            }
        }
        File file = new File(app().getFilesDir(), "job_book.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    static Intent readerIntent(File book) {
        BookInfo info = new BookInfo();
        info.bookId = "local_job_book";
        info.title = "本地书";
        info.readTypeCode = ReadType.PLAIN_OFFLINE.ordinal();
        info.filePath = book.getAbsolutePath();
        Intent intent = new Intent("com.baidu.searchbox.reader.action.VIEW");
        intent.setClassName(app(), FBReader.class.getName());
        intent.putExtra(FBReader.EXTRA_BOOK_INFO, info);
        return intent;
    }

    static ActivityController<FBReader> openReader(Intent intent) {
        ActivityController<FBReader> reader = Robolectric.buildActivity(FBReader.class, intent).setup();
        waitFor(() -> controller() != null && !controller().getCurrentPageText().isEmpty(), 20_000);
        return reader;
    }

    static ReadingController controller() {
        return ReaderHost.instance instanceof ReadingController ? (ReadingController) ReaderHost.instance : null;
    }

    /** Lets time pass: the main looper's clock moves on while background loaders run for real. */
    static void waitMs(long ms) {
        long end = System.currentTimeMillis() + ms;
        long clockEnd = android.os.SystemClock.uptimeMillis() + ms; // (as much of the app's time too, on a busy machine)
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end || android.os.SystemClock.uptimeMillis() < clockEnd);
    }

    static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        long clockEnd = android.os.SystemClock.uptimeMillis() + timeoutMs; // (as much of the app's time too)
        while (System.currentTimeMillis() < end || android.os.SystemClock.uptimeMillis() < clockEnd) {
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

    /** The menu key: the reading screen shows its menu (or closes it). */
    static void pressMenu(Activity reader) {
        reader.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        waitMs(600);
    }

    /** Shows the reader's main menu (closing whatever menu is open first): a touch on the page's middle. */
    static void openMainMenu(FBReader reader) {
        if (reader.isMenuShowing()) {
            pressMenu(reader);
        }
        driver.touch(0.5f, 0.5f);
    }

    static void tap(Activity activity, int id) {
        View view = activity.getWindow().getDecorView().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id) + " on screen");
        }
        view.performClick();
        waitMs(600);
    }

    /** The page of the shift mode's list across its middle (null while nothing crosses it). */
    static app.tasks.ControlTracker middlePage(app.reader.page.ShiftPageViewController shift) {
        android.widget.ListView list = shift.listView;
        int middle = list.getHeight() / 2;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getTop() <= middle && list.getChildAt(i).getBottom() > middle) {
                return shift.adapter.getItem(list.getFirstVisiblePosition() + i);
            }
        }
        return null;
    }
}
