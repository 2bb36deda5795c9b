/*
 * Fans each reader lifecycle, page, layout and item-click event out to every non-null registered
 * ReaderListener, then writes a debug log entry, or for page changes a keyed value via Utils.
 * Listeners live in a CopyOnWriteArrayList seeded with a ReadingTimeTracker and are notified in
 * list order. getInstance lazily creates one shared dispatcher.
 */
package app.reader.render;

import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.reader.guide.ReaderLog;
import app.encoding.util.Utils;
import reader.listener.ReaderListener;

public class ReaderLifecycleDispatcher implements ReaderListener {

    /**
     * This is null until getInstance first runs. The constructor stays public, so separately built
     * dispatchers keep their own listener lists.
     */
    public static ReaderLifecycleDispatcher instance;

    /**
     * Copy-on-write means each loop iterates a snapshot, so a listener may add or remove listeners
     * during a callback without a ConcurrentModificationException; such a change takes effect from
     * the next event.
     */
    public List<ReaderListener> listeners;

    public ReaderLifecycleDispatcher() {
        listeners = new CopyOnWriteArrayList<>();
        listeners.add(new ReadingTimeTracker());
    }

    public static ReaderLifecycleDispatcher getInstance() {
        if (instance == null) {
            instance = new ReaderLifecycleDispatcher();
        }
        return instance;
    }

    @Override
    public void onStart(Context context) {
        // Null entries are skipped rather than failing the dispatch, and the same guard repeats in
        // every forwarding method below.
        for (ReaderListener l : listeners) {
            if (l != null) {
                l.onStart(context);
            }
        }
        ReaderLog.debugTagged("MainLiteReaderLifecycleDispatcher", "onActivityStop");
    }

    @Override
    public void onCreate(Context context) {
        for (ReaderListener l : listeners) {
            if (l != null) {
                l.onCreate(context);
            }
        }
        ReaderLog.debugTagged("MainLiteReaderLifecycleDispatcher", "onActivityCreate");
    }

    @Override
    public void onDestroy(Context context) {
        for (ReaderListener l : listeners) {
            if (l != null) {
                l.onDestroy(context);
            }
        }
        ReaderLog.debugTagged("MainLiteReaderLifecycleDispatcher", "onActivityResume");
    }

    @Override
    public void onPageChanged(int curPageIndex) {
        for (ReaderListener l : listeners) {
            if (l != null) {
                l.onPageChanged(curPageIndex);
            }
        }
        // Unlike the other events, a page change is recorded through Utils.putKeyedValue with the
        // page index instead of a ReaderLog call.
        Utils.putKeyedValue("onThemeChange:", curPageIndex, "MainLiteReaderLifecycleDispatcher");
    }

    @Override
    public void onLayoutChanged(int oldPageIndex, int oldChapterIndex, int newPageIndex, int newChapterIndex) {
        for (ReaderListener l : listeners) {
            if (l != null) {
                // Arguments reach listeners unchanged, in old-page, old-chapter, new-page,
                // new-chapter order.
                l.onLayoutChanged(oldPageIndex, oldChapterIndex, newPageIndex, newChapterIndex);
            }
        }
        ReaderLog.debugTagged("MainLiteReaderLifecycleDispatcher", "onTurnPage, oldPageIndex" + oldPageIndex + "oldChapterIndex:" + oldChapterIndex
                + "newPageIndex:" + newPageIndex + "newChapterIndex:" + newChapterIndex);
    }

    @Override
    public void onResume(Context context) {
        for (ReaderListener l : listeners) {
            if (l != null) {
                l.onResume(context);
            }
        }
        ReaderLog.debugTagged("MainLiteReaderLifecycleDispatcher", "onActivityStart");
    }

    @Override
    public void onPause(Context context) {
        for (ReaderListener l : listeners) {
            if (l != null) {
                l.onPause(context);
            }
        }
        ReaderLog.debugTagged("MainLiteReaderLifecycleDispatcher", "onActivityDestroy");
    }

    @Override
    public void onStop(Context context) {
        for (ReaderListener l : listeners) {
            if (l != null) {
                l.onStop(context);
            }
        }
        ReaderLog.debugTagged("MainLiteReaderLifecycleDispatcher", "onActivityPause");
    }

    @Override
    public void onItemClick(String adId, View view, boolean visible) {
        for (ReaderListener l : listeners) {
            if (l != null) {
                // The item id, view and visibility flag reach listeners unchanged, while the log
                // line records only the id and visibility.
                l.onItemClick(adId, view, visible);
            }
        }
        ReaderLog.debugTagged("MainLiteReaderLifecycleDispatcher", "onAdViewShowChange:" + adId + "-" + visible);
    }

}
