/*
 * A cache task that draws the widget's current page for the given tracker once. It reports a fixed
 * index and ignores index updates. If drawing runs out of memory, it cancels its paired load task.
 * The task is marked executed after any call, even one that drew nothing.
 */
package app.reader.page;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.tasks.ControlTracker;

public class PageDrawTask extends CacheTask {
    public ControlTracker chapterData;

    public ZLAndroidWidget widget;
    public PageLoadTask loadTask;

    public PageDrawTask(PageCache pageView, ZLAndroidWidget viewCanvas, ControlTracker iterator, PageLoadTask taskImage) {
        // No second value is passed to the base task; this task keeps its own widget, tracker and
        // load task.
        super(pageView, null);
        widget = viewCanvas;
        chapterData = iterator;
        loadTask = taskImage;
    }

    @Override
    public int getIndex() {
        // The index is always 0 and updateIndex ignores new values, so this task has no position
        // to shift.
        return 0;
    }


    @Override
    public void updateIndex(int newIndex) {
        // Nothing to update
    }


    @Override
    public void execute() {
        if (widget != null) {
            if (!executed) {
                try {
                    // The tracker selects what drawCurrentPage renders.
                    widget.drawCurrentPage(chapterData);
                } catch (OutOfMemoryError e) {
                    // 内存不足时取消加载任务
                    if (loadTask != null) {
                        // An OutOfMemoryError during drawing is caught here and cancels the linked
                        // load task; other errors still propagate.
                        loadTask.cancel();
                    }
                }
            }
        }
        // Mark as executed
        executed = true;
    }
}
