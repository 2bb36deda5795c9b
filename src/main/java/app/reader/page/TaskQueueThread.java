/*
 * Worker thread that runs page-cache tasks one at a time, in the order they were queued. Its loop
 * takes a new task once the previous one is idle, executes it, and sleeps 15 between passes.
 * takeTask blocks on the thread's monitor until addTask queues something and notifies, or until
 * the thread stops. A CachedCharStorageException makes it reopen the book, drop all queued work
 * and invalidate every cached page. addTask filters by page turn mode: build tasks are dropped in
 * shifted mode, and bitmap tasks are dropped outside it.
 */
package app.reader.page;

import app.reader.data2.page.PageTurnMode;
import java.util.LinkedList;

import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import app.reader.ui.ReadingController;
import reader.listener.ReaderHost;
public class TaskQueueThread extends Thread {

    public final PageCache bitmapSource;

    public LinkedList<CacheTask> taskQueue;
    public CacheTask currentTask;
    public boolean stopped;

    public TaskQueueThread(final PageCache source) {
        bitmapSource = source;
        setPriority(Thread.MAX_PRIORITY);
        taskQueue = new LinkedList<CacheTask>();
    }

    public static LinkedList getTaskQueue(TaskQueueThread thread) {
        return thread.taskQueue;
    }

    public final boolean isIdle() {
        synchronized (this) {
            // A task counts as finished once any of its done, executed or finished flags is set,
            // which lets the next task be taken.
            return currentTask == null || currentTask.done || currentTask.executed || currentTask.finished;
        }
    }

    @Override
    public void run() {
        while (!stopped) {
            if (isIdle()) {
                currentTask = takeTask();
            }
            if (!isIdle()) {
                try {
                    currentTask.execute();
                } catch (CachedCharStorageException e) {
                    // The controller is reached only through the host's static instance, and the
                    // book is reopened only when that instance is set.
                    final ReadingController controller = (ReadingController) ReaderHost.instance;
                    if (controller != null) {
                        controller.startOpenBook(null);
                    }
                    currentTask = null;
                    synchronized (this) {
                        taskQueue.clear();
                    }
                    bitmapSource.invalidateAll();
                }
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                stopped = true;
            }
        }
    }

    public final CacheTask takeTask() {
        while (true) {
            synchronized (this) {
                if (stopped) {
                    return null;
                } else if (taskQueue.size() > 0) {
                    return taskQueue.removeFirst();
                }
                try {
                    // Releases the monitor until addTask notifies; an interrupt stops the thread.
                    wait();
                } catch (InterruptedException e) {
                    stopped = true;
                    return null;
                }
            }
        }
    }

    public synchronized void terminate() {
        taskQueue.clear();
        stopped = true;
    }

    public synchronized void clearQueue() {
        taskQueue.clear();
    }

    public void addTask(final CacheTask task) {
        if (PageTurnMode.isShiftedMode() && (task instanceof PageBuildTask)) {
            return;
        }
        if (!PageTurnMode.isShiftedMode() && (task instanceof PageBitmapTask)) {
            return;
        }

        synchronized (this) {
            // A null task adds nothing to the queue but still wakes a waiting worker.
            if (task != null) {
                taskQueue.add(task);
            }
            notifyAll();
        }
    }
}
