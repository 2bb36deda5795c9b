/*
 * Renders one reader page into a slot of a five-slot PageCache. The widget draws into the cache's
 * spare bitmap outside the lock, and the result is then swapped into the slot, so a slot's bitmap
 * never changes half-drawn. Before and after drawing, the task rereads requestedIndex under the
 * shared lock, so another thread can move or cancel it while it runs. Slot states go empty, then
 * preparing, then ready, or back to empty on failure.
 */
package app.reader.page;

import android.graphics.Bitmap;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.view.PageDirection;

public class PageBuildTask extends CacheTask {
    public final PageCache cache;
    public PageCache lock;
    public ZLAndroidWidget readerWidget;
    public PageDirection direction;
    public int index;
    /**
     * The default 6 is above 5, so under the slot rule it keeps the original index until
     * updateIndex sets something else.
     */
    public int requestedIndex = 6;

    public PageBuildTask(PageCache cache, ZLAndroidWidget widget, int index, PageDirection direction,
                  PageCache lock) {
        super(cache, null);
        this.cache = cache;
        this.readerWidget = widget;
        this.index = index;
        this.direction = direction;
        this.lock = lock;
    }

    @Override
    public int getIndex() {
        return this.index;
    }

    @Override
    public void updateIndex(int index) {
        // Only records the request; execute applies it at its next locked check. For example,
        // updateIndex(2) makes the task write slot 2.
        this.requestedIndex = index;
    }

    @Override
    public void execute() {
        ZLAndroidWidget widget = this.readerWidget;
        Bitmap bitmap = this.cache.pageBitmaps[this.index];
        Bitmap currentSpare = this.cache.spareBitmap;
        // A recycled or missing bitmap, a missing widget or an already finished task skips all
        // work, and the task is only marked finished.
        if (widget != null && !this.finished && bitmap != null && !bitmap.isRecycled() && currentSpare != null && !currentSpare.isRecycled()) {
            boolean drawResult;
            synchronized (this.lock) {
                // 0..4 moves the task to that slot, a negative value or 5 cancels it, larger values keep the slot
                if (this.requestedIndex < 0 || this.requestedIndex >= 5) {
                    if (this.requestedIndex < 0 || this.requestedIndex == 5) {
                        this.finished = true;
                        return;
                    }
                } else {
                    this.index = this.requestedIndex;
                }
                // The slot is claimed only when it is empty, so two tasks cannot prepare the same
                // slot; an already preparing or ready slot ends this task.
                if (this.cache.states[this.index] == PageState.empty && !this.finished) {
                    this.cache.states[this.index] = PageState.preparing;
                } else {
                    this.finished = true;
                    return;
                }
            }
            // Drawing happens without the lock, so other threads can change requestedIndex or slot
            // states meanwhile; hence the second check.
            drawResult = widget.drawPageAt(this.cache.spareBitmap, direction);
            synchronized (this.lock) {
                if (this.requestedIndex < 0 || this.requestedIndex >= 5) {
                    if (this.requestedIndex < 0 || this.requestedIndex == 5) {
                        this.finished = true;
                        return;
                    }
                } else {
                    this.index = this.requestedIndex;
                }
                if (drawResult) {
                    // If the slot was reset while drawing, the new bitmap is not used and the slot
                    // goes back to empty.
                    if (this.cache.states[this.index] == PageState.preparing) {
                        Bitmap spare = this.cache.spareBitmap;
                        Bitmap existing = this.cache.pageBitmaps[this.index];
                        // Swapping rather than copying keeps the count of bitmaps fixed: the
                        // slot's old bitmap becomes the next spare to draw into.
                        this.cache.spareBitmap = existing;
                        this.cache.pageBitmaps[this.index] = spare;
                        this.cache.states[this.index] = PageState.ready;
                        this.cache.valid[this.index] = true;
                    } else {
                        this.cache.states[this.index] = PageState.empty;
                    }
                } else {
                    this.cache.states[this.index] = PageState.empty;
                }
            }
        }

        // Reached on every path that does not return early, including when the preconditions fail.
        this.finished = true;
    }
}
