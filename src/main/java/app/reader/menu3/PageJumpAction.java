/*
 * Jumps a fixed number of chapters forward or backward from the current position. It finds the
 * current index, adds the offset and resets ad and thanks counters. It then clamps the target to
 * the book's chapter directory before telling the controller which chapter to show and refreshing
 * the view. If the text storage throws CachedCharStorageException, it asks the global reader host
 * to reopen the book instead.
 */
package app.reader.menu3;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import app.book.text.ModelListCache;
import app.book.text.NovelChapterDirectory;
import app.reader.guide.ThanksTailController;
import app.reader.menu.ReaderBridge;
import app.reader.page.ShiftPageViewController;
import app.reader.perf.tracking.PerfTracker;
import app.reader.ui.ReadingController;
import reader.listener.ReaderHost;

public class PageJumpAction extends WeakReaderTask {

    /**
     * Signed chapter delta added to the current index; negative values move backward.
     */
    public int pageOffset;

    public PageJumpAction(FBReader reader, ReadingController controller, int pageOffset) {
        super(reader, controller);
        this.pageOffset = pageOffset;
    }

    @Override
    public void execute(Object... args) {
        try {
            ReadingController controller = this.readingController;
            if (controller != null && controller.getMainMenuView() != null) {
                int current = this.readingController.getMainMenuView().getChapterIndex();
                // In shift mode the starting point comes from getPageCount instead of the menu's
                // chapter index.
                if (ShiftPageViewController.isShiftMode()) {
                    current = this.readingController.getPageCount();
                }
                ModelListCache cache = this.readingController.getMainMenuView().cache;
                if (cache != null) {
                    NovelChapterDirectory directory = cache.bookDirectory;
                    // The jump is skipped entirely when there is no menu view, no cache or no
                    // chapter directory yet.
                    if (directory != null) {
                        int target = current + this.pageOffset;
                        // These calls, and PerfTracker, receive the unclamped target, which may
                        // lie outside the chapter range.
                        ReaderBridge.runReaderTask(target);
                        ReaderBridge.resetAdCounters();
                        ThanksTailController.getInstance().resetThanks();
                        PerfTracker.loadingChapterIndex = target;
                        // Clamp the target to the available chapters
                        if (directory.chapters.size() > 0) {
                            // Example with 10 chapters: current 8 and offset 5 give 13, which goes
                            // to the last chapter, 9. Current 1 and offset -3 give -2, which goes
                            // to chapter 0. Current 3 and offset 2 give 5, which is selected
                            // directly.
                            if (target >= 0 && target < directory.chapters.size()) {
                                controller = this.readingController;
                                controller.onChapterSelected(target, ModelListCache.buildKey(0, 0, 0));
                            } else if (target >= 0) {
                                // Targets past the end use setPageOffset with a (-1, -1, -1) key,
                                // while in-range and negative targets use onChapterSelected with a
                                // (0, 0, 0) key.
                                target = directory.chapters.size() - 1;
                                this.readingController.setPageOffset(target, ModelListCache.buildKey(-1, -1, -1));
                            } else {
                                controller = this.readingController;
                                controller.onChapterSelected(0, ModelListCache.buildKey(0, 0, 0));
                            }
                        } else if (this.pageOffset > 0) {
                            this.readingController.setPageOffset(0, ModelListCache.buildKey(-1, -1, -1));
                        } else {
                            this.readingController.onChapterSelected(0, ModelListCache.buildKey(0, 0, 0));
                        }
                        this.readingController.refreshView();
                        PerfTracker.checkPageStatus();
                    }
                }
            }
        } catch (CachedCharStorageException e) {
            // The fallback uses the static ReaderHost instance rather than this task's controller
            // and reopens the book with a null argument.
            ReadingController controller = (ReadingController)ReaderHost.instance;
            if (controller != null) {
                controller.startOpenBook(null);
            }
        }
    }
}
