/*
 * Fans reader events out to a process-wide list of listeners. One lazily created instance holds a
 * copy-on-write list, pre-seeded with a ReaderSessionCallbacks. Each callback method forwards its
 * arguments unchanged to every non-null listener in list order, then writes a debug log. Because
 * it implements the same listener interface it dispatches, callers can treat the dispatcher as a
 * single listener.
 */
package app.reader.data;

import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.reader.data2.ReaderCallbacks;
import app.novel.sdk.discovery.listener.NovelLogger;

/**
 * @description 生命周期分发器，将阅读页的生命周期、主题变化、翻页及广告view显示变化分发给已注册的监听器
 */
public class ReaderLifecycleDispatcher  implements ReaderCallbacks.ReaderListener {

    public static ReaderLifecycleDispatcher instance;

    /**
     * Copy-on-write, so each dispatch loop walks a snapshot: listeners added or removed during a
     * callback do not throw ConcurrentModificationException and only take effect from the next
     * event. Null entries are allowed by the list and skipped by every loop.
     */
    public List<ReaderCallbacks.ReaderListener> listeners;

    public ReaderLifecycleDispatcher() {
        listeners = new CopyOnWriteArrayList<>();
        // This listener is first in dispatch order unless another is inserted at index 0.
        listeners.add(new ReaderSessionCallbacks());
    }

    /**
     * Double-checked locking: the outer null check avoids locking once the instance exists, and
     * the inner one stops two threads that both saw null from each building an instance.
     */
    public static ReaderLifecycleDispatcher getInstance(){
        if (instance == null) {
            synchronized (ReaderLifecycleDispatcher.class) {
                if (instance == null) {
                    instance = new ReaderLifecycleDispatcher();
                }
            }
        }
        return instance;
    }

    @Override
    public void onActivityStop(Context activity) {
        // A listener that throws stops the loop, so later listeners miss the event and the log
        // line is not written.
        for (ReaderCallbacks.ReaderListener callbacks : listeners) {
            if (callbacks!=null){
                callbacks.onActivityStop(activity);
            }
        }
        NovelLogger.logDebugWithTag("MainLiteReaderLifecycleDispatcher", "onActivityStop");
    }

    @Override
    public void onActivityCreate(Context activity) {
        for (ReaderCallbacks.ReaderListener callbacks : listeners) {
            if (callbacks!=null){
                callbacks.onActivityCreate(activity);
            }
        }
        NovelLogger.logDebugWithTag("MainLiteReaderLifecycleDispatcher", "onActivityCreate");
    }

    @Override
    public void onDestroy(Context activity) {
        for (ReaderCallbacks.ReaderListener callbacks : listeners) {
            if (callbacks!=null){
                callbacks.onDestroy(activity);
            }
        }
        NovelLogger.logDebugWithTag("MainLiteReaderLifecycleDispatcher", "onActivityResume");
    }

    @Override
    public void onPageChanged(int theme) {
        for (ReaderCallbacks.ReaderListener callbacks : listeners) {
            if (callbacks!=null){
                callbacks.onPageChanged(theme);
            }
        }
        NovelLogger.logDebugWithTag("MainLiteReaderLifecycleDispatcher", "onThemeChange:"+theme);
    }

    /**
     * Old and new positions are passed in the order they arrive, page index then chapter index for
     * each.
     */
    @Override
    public void onLayoutChanged(int oldPageIndex,int oldChapterIndex, int newPageIndex, int newChapterIndex) {
        for (ReaderCallbacks.ReaderListener callbacks : listeners) {
            if (callbacks!=null){
                callbacks.onLayoutChanged(oldPageIndex,oldChapterIndex, newPageIndex,newChapterIndex);
            }
        }
        NovelLogger.logDebugWithTag("MainLiteReaderLifecycleDispatcher","onTurnPage, oldPageIndex" + oldPageIndex +
                "oldChapterIndex:" + oldChapterIndex +
                "newPageIndex:" + newPageIndex +
                "newChapterIndex:" + newChapterIndex);
    }

    @Override
    public void onResume(Context activity) {
        for (ReaderCallbacks.ReaderListener callbacks : listeners) {
            if (callbacks!=null){
                callbacks.onResume(activity);
            }
        }
        NovelLogger.logDebugWithTag("MainLiteReaderLifecycleDispatcher", "onActivityStart");
    }

    @Override
    public void onPause(Context activity) {
        for (ReaderCallbacks.ReaderListener callbacks : listeners) {
            if (callbacks!=null){
                callbacks.onPause(activity);
            }
        }
        NovelLogger.logDebugWithTag("MainLiteReaderLifecycleDispatcher", "onActivityDestroy");

    }

    @Override
    public void onStop(Context activity) {
        for (ReaderCallbacks.ReaderListener callbacks : listeners) {
            if (callbacks!=null){
                callbacks.onStop(activity);
            }
        }
        NovelLogger.logDebugWithTag("MainLiteReaderLifecycleDispatcher", "onActivityPause");

    }

    /**
     * The view and flag are forwarded without checks, so a null adView reaches each listener.
     */
    @Override
    public void onItemClick(String methods, View adView, boolean isShow) {
        for (ReaderCallbacks.ReaderListener callbacks : listeners) {
            if (callbacks!=null){
                callbacks.onItemClick(methods, adView,isShow);
            }
        }
        NovelLogger.logDebugWithTag("MainLiteReaderLifecycleDispatcher", "onAdViewShowChange:"+methods+"-"+isShow);

    }
}
