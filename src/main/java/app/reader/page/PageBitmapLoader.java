package app.reader.page;

import android.graphics.Bitmap;

import java.util.concurrent.ConcurrentHashMap;

import app.reader.perf.tracking.PerfTracker;
import app.reader.menu.ReaderBridge;
import app.tasks.ControlTracker;
import app.tasks.ItemType;

/**
 * Page load task that stores a loaded page bitmap and updates adapter state.
 */
public class PageBitmapLoader implements PageLoadTask {

    /**
     * Reference to the enclosing ChapterPageAdapter instance for
     * state management and callback operations.
     */
    public final ChapterPageAdapter adapter;

    /** Resource tracker containing chapter loading configuration. */
    public final ControlTracker tracker;

    /** The newly loaded bitmap content. */
    public final Bitmap bitmap;

    /**
     * Constructs a new PageBitmapLoader for the specified tracker and bitmap.
     *
     * @param adapter The enclosing ChapterPageAdapter instance for state management
     * @param tracker Resource tracker containing chapter loading configuration
     * @param bitmap The newly loaded bitmap content
     */
    public PageBitmapLoader(ChapterPageAdapter adapter, ControlTracker tracker, Bitmap bitmap) {
        // The bitmap is stored as given; any cropping happens in execute.
        this.adapter = adapter;
        this.tracker = tracker;
        this.bitmap = bitmap;
    }

    /**
     * Executes the page load task.
     *
     * <p>This method updates the adapter's maps with the loaded bitmap and
     * its state and triggers the adapter's notifications. Errors are printed.
     */
    @Override
    public void execute() {
        // Any Throwable, including errors from createBitmap, is caught and printed. Later steps
        // are then skipped, but the counter was already decremented.
        try {
            // Decrement the image loading counter
            ChapterPageAdapter.imageCount.decrementAndGet();

            // Initialize bitmap cache map if not already created
            if (ChapterPageAdapter.getBitmapCache(adapter) == null) {
                ChapterPageAdapter.setBitmapCache(adapter, new ConcurrentHashMap<>());
            }

            // Initialize state map if not already created
            if (ChapterPageAdapter.getStateMap(adapter) == null) {
                ChapterPageAdapter.setStateMap(adapter, new ConcurrentHashMap<>());
            }

            // Calculate capped length for bitmap storage based on the tracker and page height
            int cappedLength = ReaderBridge.getCappedPageLength(tracker, ChapterPageAdapter.getPageHeight(adapter));

            // Store the bitmap in the cache with optional height capping
            if (cappedLength > 0 && cappedLength < bitmap.getHeight()) {
                // Create a cropped version - keep only the first cappedLength rows
                Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, 0, 0, ChapterPageAdapter.getPageWidth(adapter), cappedLength);

                // Only the top cappedLength rows are kept, at page width. Example: a
                // 2000-pixel-high bitmap with cappedLength 1200 is stored 1200 high. A cap of 0 or
                // 2000 or more stores it whole. A page width wider than the bitmap makes
                // createBitmap throw.
                ChapterPageAdapter.getBitmapCache(adapter).put(tracker.endCursor, croppedBitmap);
            } else {
                // Store the complete bitmap without height constraints
                ChapterPageAdapter.getBitmapCache(adapter).put(tracker.endCursor, bitmap);
            }

            // Update state map to track page availability
            ChapterPageAdapter.getStateMap(adapter).put(tracker.endCursor, PageState.ready);

            // Report readiness when the tracker is in the Ready state
            if (tracker.state == ItemType.Ready) {
                // Readiness is reported on every load whose tracker is Ready, not only the first.
                PerfTracker.reportReaderStart("listview", "ready");
                PerfTracker.onChapterLoaded(tracker.lastParagraph);
            }

            // Trigger callback to notify loading completion
            if (ChapterPageAdapter.getController(adapter) != null) {
                // The reader callback runs before onBitmapCached.
                ChapterPageAdapter.getController(adapter).onPageLoaded();
            }

            adapter.onBitmapCached();
        } catch (Throwable throwable) {
            // The failure is only printed; no state is set for this endCursor.
            throwable.printStackTrace();
        }
    }

    /**
     * Second callback of the page load task.
     *
     * <p>This method triggers asynchronous prefetching on the adapter's
     * view controller, if one is set.
     */
    @Override
    public void cancel() {
        // Trigger asynchronous prefetching if controller is available
        ShiftPageViewController pageController = adapter.controller;
        // Only starts prefetching; the counter and maps are left unchanged.
        if (pageController != null) {
            pageController.prefetchAsync();
        }
    }
}
