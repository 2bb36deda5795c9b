/*
 * Keeps five page bitmaps for the reading widget in slots 0 to 4, each with a PageState and a
 * valid flag. Requests become build, draw and bitmap tasks on taskQueueThread, so nothing is
 * queued while that field is null. resize must set a positive size before buildPage does anything,
 * and rotate shifts the slots on each page turn.
 */
package app.reader.page;

import android.graphics.Bitmap;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import ads.cache.BannerAdController;
import app.reader.menu.ReaderBridge;
import app.reader.ui.BaseImageHolder;
import app.reader.view.PageDirection;
import app.tasks.ControlTracker;

public class PageCache {
    public final Bitmap[] pageBitmaps;
    public final ZLAndroidWidget pageView;
    public final PageState[] states;
    public TaskQueueThread taskQueueThread;
    public final boolean[] valid;
    public boolean released;
    public int countdown;
    public int pageHeight;
    public int pageWidth;
    public Bitmap spareBitmap;

    // Shifts the five page slots by one in the turn direction and keeps a running build task's slot index in step.
    public synchronized void rotate(boolean isUp) {
        // Display mode 2 holds the countdown at 2; otherwise it drops by one per turn, so from 2
        // the banner refreshes on the second turn, and once below zero it does not reach zero
        // again until mode 2 resets it.
        if (BannerAdController.getInstance().displayMode == 2) {
            countdown = 2;
        } else if (--countdown == 0) {
            BannerAdController.getInstance().refreshBanner();
        }
        // When this returns false the slots are not shifted, though the countdown above has
        // already changed.
        if (!ReaderBridge.shouldShowBanner(isUp))
            return;

        // This start value is only overwritten; updateIndex runs only when a build task was
        // captured below.
        int currentIndex = 7;
        CacheTask task = null;
        if (taskQueueThread != null) {
            CacheTask taskObj = taskQueueThread.currentTask;
            if (taskObj != null) {
                // Only a live PageBuildTask has its slot index tracked; other task kinds are left
                // alone.
                if (!taskObj.cancelled && taskObj instanceof PageBuildTask) {
                    currentIndex = taskObj.getIndex();
                    task = taskObj;
                }
            }
        }
        // Turning up moves each slot down by one: slot 0's bitmap is reused in slot 4, marked
        // empty and not valid so it must be built again, and a build task for slot 3 now targets
        // slot 2.
        if (isUp) {
            Bitmap temp = pageBitmaps[0];
            {int slot = 0; while (slot < 4) {
                pageBitmaps[slot] = pageBitmaps[slot + 1];
                states[slot] = states[slot + 1];
                valid[slot] = valid[slot + 1];
                slot++;
            }}
            pageBitmaps[4] = temp;
            states[4] = PageState.empty;
            valid[4] = false;
            currentIndex--;
        } else {
            // Turning down is the mirror case: slot 4's bitmap is reused in slot 0, and a build
            // task for slot 1 moves to slot 2.
            Bitmap temp = pageBitmaps[4];
            {int slot = 4; while (slot > 0) {
                pageBitmaps[slot] = pageBitmaps[slot - 1];
                states[slot] = states[slot - 1];
                valid[slot] = valid[slot - 1];
                slot--;
            }}
            pageBitmaps[0] = temp;
            states[0] = PageState.empty;
            valid[0] = false;
            currentIndex++;
        }
        if ((null != taskQueueThread) && (null != task)) {
            if (!task.cancelled) {
                if (task instanceof PageBuildTask) {
                    task.updateIndex(currentIndex);
                }
            }
        }
    }

    /**
     * Starts with no bitmaps, every slot empty and not valid, and a countdown of 2.
     */
    public PageCache(ZLAndroidWidget widget) {
        countdown = 2;
        released = false;
        pageBitmaps = new Bitmap[5];
        states = new PageState[5];
        valid = new boolean[5];
        pageView = widget;
        {int i = 0; while (i < 5) {
            pageBitmaps[i] = null;
            states[i] = PageState.empty;
            valid[i] = false;
            i++;
        }}
    }

    public synchronized boolean isReady(PageDirection page) {
        int i = indexOf(page);
        return states[i] == PageState.ready;
    }

    /**
     * The draw task is queued only when a queue thread is set; otherwise the request is dropped.
     */
    public synchronized void loadPage(ControlTracker holder, PageLoadTask loadTask) {
        TaskQueueThread taskQueue = taskQueueThread;
        if (taskQueue != null) {
            taskQueue.addTask(new PageDrawTask(this, pageView, holder, loadTask));
        }
    }

    public synchronized void trimQueue() {
        TaskQueueThread taskQueue = taskQueueThread;
        if (taskQueue != null) {
            // When more than 10 tasks wait, the whole queue is cleared, not just the surplus: 11
            // queued tasks become none.
            if (TaskQueueThread.getTaskQueue(taskQueue).size() > 10) {
                taskQueue.clearQueue();
            }
        }
    }

    // Maps a page direction to its slot; everything other than ordinals 0, 1, 3 and 4 uses the middle slot.
    public final int indexOf(PageDirection page) {
        int i = 2;
        switch (page.ordinal()) {
            case 0:
                i = 0;
                break;
            case 1:
                i = 1;
                break;
            case 3:
                i = 3;
                break;
            case 4:
                i = 4;
                break;
        }
        return i;
    }

    /**
     * Does nothing until resize has set a positive width and height.
     */
    public synchronized void buildPage(PageDirection direction, boolean forceEmpty) {
        { int i; if (pageWidth <= 0) return; if (pageHeight <= 0) return; {
        i = indexOf(direction);
        TaskQueueThread taskQueue = taskQueueThread;
        // forceEmpty makes a ready slot build again.
        if (forceEmpty)
            states[i] = PageState.empty;
        // Only empty slots get a build task, so requestPage does not redraw a ready page.
        if ((null != taskQueue) && (states[i] == PageState.empty)) {
            // The bitmap is allocated lazily at page size; if allocation throws, the slot stays
            // null and the task is still queued.
            if (null == pageBitmaps[i]) {
                try {
                    pageBitmaps[i] = Bitmap.createBitmap(pageWidth, pageHeight, BaseImageHolder.bitmapConfig);
                }
                catch (Exception e) {}
                catch (OutOfMemoryError e) {
                    System.gc();
                }
            }
            taskQueue.addTask(new PageBuildTask(this, pageView, i, direction, this));
        }}}
    }

    public synchronized void requestPage(PageDirection direction) {
        buildPage(direction, false);
    }

    public synchronized void clear() {
        {int i = 0; while (i < 5) {
            Bitmap b = pageBitmaps[i];
            if (b != null) {
                pageBitmaps[i] = null;
            }
            states[i] = PageState.empty;
            valid[i] = false;
            i++;
        }}
        Bitmap b2 = spareBitmap;
        if (b2 != null) {
            spareBitmap = null;
        }
    }

    public synchronized boolean isEmpty(PageDirection direction) {
        int i = indexOf(direction);
        return states[i] == PageState.empty;
    }

    /**
     * Like loadPage, queues the task only when a queue thread is set.
     */
    public synchronized void storePage(ControlTracker holder, Bitmap bitmap, PageLoadTask loadTask) {
        TaskQueueThread taskQueueThread = this.taskQueueThread;
        if (taskQueueThread != null) {
            taskQueueThread.addTask(new PageBitmapTask(this, pageView, holder, bitmap, loadTask));
        }
    }

    /**
     * Only the state is reset, so getValidBitmap can still return this slot's bitmap afterwards.
     */
    public synchronized void invalidate(PageDirection direction) {
        int i = indexOf(direction);
        states[i] = PageState.empty;
    }

    public synchronized Bitmap getBitmap(PageDirection direction) {
        int i = indexOf(direction);
        return states[i] == PageState.ready ? pageBitmaps[i] : null;
    }

    /** The page's bitmap when ready; otherwise its build is queued and null is returned for now. */
    public synchronized Bitmap loadBitmap(PageDirection direction) {
        Bitmap b = getBitmap(direction);
        if (b == null) {
            requestPage(direction);
        }
        return b;
    }

    public synchronized void invalidateAll() {
        { int i = 0; while (i < 5) {
            states[i] = PageState.empty;
            i++;
        } }
    }

    /**
     * Goes by the valid flag, not the state: after invalidate a slot still returns its bitmap here
     * while getBitmap returns null.
     */
    public synchronized Bitmap getValidBitmap(PageDirection direction) {
        int i = indexOf(direction);
        return valid[i] ? pageBitmaps[i] : null;
    }

    public synchronized void resize(int width, int height) {
        if (width > 0) {
            if (height > 0) {
                // Only a real size change drops the slot bitmaps, so buildPage allocates them
                // again at the new size.
                if ((pageWidth != width) ||
                        (pageHeight != height)) {
                    pageWidth = width;
                    pageHeight = height;
                    {int i = 0; while (i < 5) {
                        pageBitmaps[i] = null;
                        states[i] = PageState.empty;
                        valid[i] = false;
                        i++;
                    }}
                    try {
                        // If this allocation runs out of memory, spareBitmap keeps its previous
                        // value.
                        spareBitmap = Bitmap.createBitmap(pageWidth, pageHeight, BaseImageHolder.bitmapConfig);
                    } catch (OutOfMemoryError oom) {
                        System.gc();
                    }
                }
            }
        }
    }
}
