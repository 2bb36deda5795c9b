/*
 * Runs a background loop that loads chapter pages one at a time from a first-in, first-out queue
 * filled by addTask. Each pass resolves the adapter through a weak reference and exits once that
 * adapter is collected. It also exits once stopRequested is set by requestStop, by cancel or by an
 * interrupt during sleep. Queue access goes through methods synchronized on this thread object.
 * When the queue is empty, a pass may turn the page instead, then sleeps 500 ms.
 */
package app.reader.page;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import app.book.text.LoadState;
import app.book.text.ModelListCache;
import app.reader.data2.ReaderViewHost;
import app.reader.menu.ReaderBridge;

/**
 * 页面预加载线程
 *
 * 从任务队列中取出 PageSlice, 调用 source.load() 加载对应页面。
 */
public class PageLoadThread extends Thread {

    /** ChapterPageAdapter 弱引用 */
    public WeakReference<ChapterPageAdapter> readerRef;

    /** 查重用的临时任务列表 */
    public LinkedList<PageSlice> tempQueue;

    /** 待处理的任务队列 */
    public LinkedList<PageSlice> taskQueue;

    /** 停止标志 */
    public boolean stopRequested;

    /** 当前正在处理的任务 */
    public PageSlice currentTask;

    public PageLoadThread(ChapterPageAdapter reader) {
        // Only a weak reference is held, so this thread does not keep the adapter alive, and run
        // ends once it is cleared.
        this.readerRef = new WeakReference(reader);
        setPriority(MAX_PRIORITY);
        this.taskQueue = new LinkedList<PageSlice>();
        this.tempQueue = new LinkedList<PageSlice>();
    }

    /**
     * 添加任务; 队列中已有相同页码的任务时忽略
     */
    public synchronized void addTask(PageSlice task) {
        // A task is dropped while the shift-page controller is disabled, when the adapter is gone,
        // when the task is null, or when its chapter index is outside the adapter's range.
        if (ShiftPageViewController.isEnabled() == false) {
            return;
        }
        ChapterPageAdapter reader = (this.readerRef != null) ? this.readerRef.get() : null;
        if (reader == null) {
            return;
        }
        if (task != null && reader.isChapterInRange(task.index)) {
            // The queue is copied into tempQueue and scanned for a task with the same index. For
            // example, with indexes 3 and 5 queued, a new task for 5 returns here, so each index
            // is queued at most once.
            this.tempQueue.clear();
            this.tempQueue.addAll(this.taskQueue);
            for (PageSlice t : this.tempQueue) {
                if (t.index == task.index) {
                    return;
                }
            }
            this.taskQueue.add(task);
        }
        notifyAll();
    }

    /**
     * 清空任务队列
     */
    /** Asks the thread to end after its current task. */
    public void requestStop() {
        stopRequested = true;
    }

    public synchronized void clearTasks() {
        if (this.taskQueue != null) {
            this.taskQueue.clear();
        }
    }

    /**
     * 循环取出任务并加载页面; 队列为空时检查是否自动翻页
     */
    @Override
    public void run() {
        while (true) {
            // The adapter is resolved on every pass. If it is already gone, the thread exits.
            ChapterPageAdapter reader = (this.readerRef != null) ? this.readerRef.get() : null;
            if (reader == null) return;
            ChapterPageAdapter.setLastReloadTime(reader, System.currentTimeMillis());
            // Dropping the local strong reference lets the adapter be collected while this thread
            // sleeps.
            reader = null;
            if (this.stopRequested) {
                return;
            }
            this.currentTask = pollTask();
            try {
                if (this.currentTask != null) {
                    this.currentTask.source.ensurePageLoaded(this.currentTask.index, ModelListCache.buildKey(0, 0, 0));
                } else {
                    checkAutoBuy();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After a loaded task the loop goes straight on if more tasks wait. With no task or an
            // empty queue, it pauses 500 ms before polling again.
            if (this.currentTask == null || this.taskQueue == null || this.taskQueue.size() == 0) {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                    // Setting the flag makes an interrupt end the loop on the next pass.
                    this.stopRequested = true;
                }
            }
        }
    }

    public synchronized void cancel() {
        if (this.taskQueue != null) {
            this.taskQueue.clear();
        }
        // Unlike clearTasks, this also stops the loop.
        this.stopRequested = true;
    }

    /**
     * 取出并移除队首任务, 队列为空时返回 null
     */
    public final synchronized PageSlice pollTask() {
        if (this.taskQueue.size() > 0) {
            return this.taskQueue.removeFirst();
        }
        return null;
    }

    // 满足全部条件时自动翻到下一页
    public final void checkAutoBuy() {
        ChapterPageAdapter reader = (readerRef != null) ? readerRef.get() : null;
        // The page turns forward only if every one of these holds: the book title is empty, the
        // auto_buy setting is not "1", the current chapter's load state is READY, ad_mode does not
        // resolve to "1", and hasNotch reports true. Any other combination leaves jobDone false.
        if (reader != null
                && ChapterPageAdapter.getController(reader) != null) {
            boolean jobDone = false;
            ChapterPageAdapter r = (readerRef != null) ? readerRef.get() : null;
            if (r != null) {
                ReaderViewHost book = ReaderBridge.getReaderViewHost();
                ModelListCache chapters = ChapterPageAdapter.getChapterManager();
                if (book != null && chapters != null) {
                    boolean checkVip = !TextUtils.isEmpty(book.getTitle());
                    String autoBuyValue = ReaderBridge.getSetting("auto_buy");
                    boolean isAutoBuy = TextUtils.equals(autoBuyValue, "1");
                    boolean isLoad = chapters.getLoadState(ChapterPageAdapter.getController(r).getCurrentChapterIndex()) == LoadState.READY;
                    boolean isAdMode = "1".equals(book.resolveUrl("ad_mode"));
                    boolean hasNotch = ReaderBridge.hasNotch();
                    if (checkVip || isAutoBuy || !isLoad || isAdMode || !hasNotch) {
                        jobDone = false;
                    } else {
                        jobDone = true;
                    }
                }
            }

            if (jobDone) {
                ChapterPageAdapter.getController(reader).turnPage(true);
            }
        }
    }

}
