/*
 * Collects reader performance events in static state and posts them to the FBReader task queue as
 * event tasks. Chapter-load timing needs loadStartTime and loadingChapterIndex to be set before
 * onChapterLoaded is called with the matching index. The reader-start event is sent only while
 * readerStartLogged is false, and the first call sets it. checkPageStatus schedules a
 * PageStatusTask on the main looper after two seconds. The id helpers read the current book from
 * ReaderHost.instance.
 */
package app.reader.perf.tracking;

import android.os.Handler;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;

import app.book.text.ModelListCache;
import app.encoding.util.Utils;
import app.reader.callback.ReaderEvents;
import app.reader.control.ReaderSession;
import app.reader.menu.ReaderBridge;
import app.reader.ui.ReadingController;
import app.tasks.AdConfigHolder;
import app.tasks.ControlTracker;
import reader.listener.ReaderHost;

public abstract class PerfTracker {
    public static boolean pageStatusScheduled = false;
    /**
     * -1 means no chapter load is being timed; onChapterLoaded resets it to -1 after reporting.
     */
    public static int loadingChapterIndex = -1;
    public static boolean readerStartLogged = false;
    /**
     * Start of the chapter load in epoch milliseconds; a negative value means unset.
     */
    public static long loadStartTime = -1L;

    public static void schedulePageStatus(ControlTracker progressTask) {
        // Requires ReaderHost.instance to be a non-null ReadingController.
        ReadingController controller = (ReadingController) ReaderHost.instance;
        ModelListCache cache = controller.getBookPages();
        // 延迟 2 秒后检查页面加载状态
        new Handler(controller.context.getMainLooper()).postDelayed(
                new PageStatusTask(progressTask, cache), 2000L);
    }

    public static void onChapterLoaded(int chapterIndex) {
        // Matches only the chapter being timed: with loadingChapterIndex 5 and loadStartTime set,
        // a call with 5 reports the elapsed time and a call with 4 does nothing.
        if (loadStartTime >= 0 && loadingChapterIndex >= 0 && loadingChapterIndex == chapterIndex) {
            long duration = System.currentTimeMillis() - loadStartTime;
            ReaderEvents eventName = ReaderEvents.EVENT_READER_PERFORMANCE_LOAD_CHAPTER;
            String time = Utils.concatLong(duration, "");
            FBReader reader = ReaderBridge.getFBReader();
            if (reader != null) {
                reader.postTask(new PerformanceEventTask(eventName, time, "", ""));
            }
            // After this reset, later calls for the same chapter report nothing until the index is
            // set again; loadStartTime is left unchanged.
            loadingChapterIndex = -1;
        }
    }

    public static void reportReaderStart(String detail, String extra) {
        if (!readerStartLogged) {
            ReaderEvents eventName = ReaderEvents.EVENT_READER_PERFORMANCE_START_READER;
            String time = "" + System.currentTimeMillis();
            FBReader reader = ReaderBridge.getFBReader();
            if (reader != null) {
                reader.postTask(new PerformanceEventTask(eventName, time, detail, extra));
            }
            // The flag is set even when no reader was available, so a start event missed then is
            // not retried.
            readerStartLogged = true;
        }
    }

    public static void checkPageStatus() {
        // Returns quietly when there is no host, but any non-null host must be a ReadingController
        // for the cast.
        ReadingController session = (ReadingController) ReaderHost.instance;
        if (session == null) return;
        AdConfigHolder providerResult = session.textView;
        if (providerResult != null) {
            schedulePageStatus(providerResult.getControlTracker());
        }
    }

    public static String currentNovelId() {
        // Like currentChapterId, this requires a non-null ReadingController host; a missing book
        // yields an empty string.
        Book book = ((ReadingController) ReaderHost.instance).book;
        return book != null ? book.getNovelId() : "";
    }

    public static String currentChapterId() {
        Book book = ((ReadingController) ReaderHost.instance).book;
        return book != null ? book.getChapterId() : "";
    }

    public static void reportReaderStatus(String statusKey, String statusValue) {
        FBReader reader = ReaderBridge.getFBReader();
        if (reader != null) {
            reader.postTask(new ReaderStatusEventTask(statusKey, statusValue));
        }
    }
}
