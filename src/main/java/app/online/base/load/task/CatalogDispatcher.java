package app.online.base.load.task;

import android.util.Log;

import app.cache2.CacheQueue;
import app.cache2.CacheSlot;
import app.cache2.FileCache;
import novel.app.module.reader.load.LoadMode;

/**
 * Runs the reader's catalog and chapter loads (FileCache tasks) one at a time on a background thread, in the order
 * of the five priority groups of a {@link CacheQueue} (group = the dispatch's index; a load dispatched with
 * distinct=false goes to the front of its group).
 */
public class CatalogDispatcher {

    private static final String TAG = "CatalogDispatcher";

    public final CacheQueue queue = new CacheQueue();
    private Thread worker;
    private volatile boolean released;
    /** The load running now, null when idle. */
    public volatile FileCache running;

    /** Queues fc (its key and mode recorded on it) and makes sure the worker runs. */
    public void dispatch(int index, String key, LoadMode mode, FileCache fc, boolean distinct) {
        if (fc == null) {
            return;
        }
        fc.group = mode;
        if (key != null && fc.tag == null) {
            fc.tag = key;
        }
        synchronized (this) {
            released = false;
            queue.enqueue(Math.max(0, Math.min(4, index)), fc, distinct);
            if (worker == null || !worker.isAlive()) {
                worker = new Thread(this::runLoop, "novel-catalog-loader");
                worker.setDaemon(true);
                worker.start();
            }
            notifyAll();
        }
    }

    private void runLoop() {
        while (!released) {
            CacheSlot slot;
            synchronized (this) {
                slot = queue.pollFirst();
                if (slot == null) {
                    try {
                        wait(30000L);
                    } catch (InterruptedException e) {
                        return;
                    }
                    if (queue.totalSize() == 0) {
                        worker = null;
                        return;
                    }
                    continue;
                }
            }
            FileCache fc = slot.fileCache;
            running = fc;
            try {
                // (not startLoad(): some loaders use that name for their cancel)
                fc.started = true;
                fc.loadContent();
            } catch (RuntimeException e) {
                Log.w(TAG, "load " + fc.cacheKey + " failed", e);
            } finally {
                running = null;
            }
        }
    }

    /** Drops every queued load (the running one finishes). */
    public synchronized void cancelAll() {
        for (int i = 0; i < 5; i++) {
            queue.clearGroup(i);
        }
    }

    /** Whether nothing is queued or running. */
    public synchronized boolean isIdle() {
        return running == null && queue.totalSize() == 0;
    }

    /** Stops the worker and drops the queue. */
    public synchronized void release() {
        released = true;
        cancelAll();
        notifyAll();
    }
}
