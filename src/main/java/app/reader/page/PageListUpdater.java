/*
 * Installs a new page list in the adapter while holding the adapter's lock. It may append a thanks
 * tail page and insert chapter-end comment pages, then notifies the adapter and rebuilds the map
 * from page key to position. It may then scroll to a pending page, and it always finishes by
 * prefetching and running the jump check. All of this happens in one synchronized block, so other
 * code that locks the same object never sees a half-built list.
 */
package app.reader.page;

import android.app.Activity;
import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.core.ReaderApp;
import app.reader.guide.ThanksTailController;
import app.reader.menu.ReaderBridge;
import app.tasks.ControlTracker;
import app.tasks.ItemType;

public class PageListUpdater implements Runnable {
    public final ChapterPageAdapter controller;
    public final CopyOnWriteArrayList pageList;
    public final boolean forceRefresh;

    public PageListUpdater(ChapterPageAdapter controller, CopyOnWriteArrayList pageList, boolean forceRefresh) {
        this.controller = controller;
        this.pageList = pageList;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run() {
        synchronized (ChapterPageAdapter.getLock(controller)) {
            ChapterPageAdapter.setPageList(controller, pageList);
            // A thanks tail is added only when the thanks content is non-empty, the list has more
            // than one page, and checkLastPageWithAd accepts the last tracker. The tail copies
            // that tracker's lastParagraph and end cursor.
            if (!TextUtils.isEmpty(ThanksTailController.getInstance().loadThanksContent())) {
                if (ChapterPageAdapter.getPageList(controller) != null && ChapterPageAdapter.getPageList(controller).size() > 1) {
                    ControlTracker lastTracker = (ControlTracker) ChapterPageAdapter.getPageList(controller).get(ChapterPageAdapter.getPageList(controller).size() - 1);
                    if (ChapterPageAdapter.checkLastPageWithAd(controller, lastTracker)) {
                        ControlTracker tail = new ControlTracker();
                        tail.state = ItemType.BOOK_TAIL_THANKS;
                        tail.lastParagraph = lastTracker.lastParagraph;
                        tail.endCursor.setStrategy(lastTracker.endCursor);
                        ChapterPageAdapter.getPageList(controller).add(tail);
                    }
                }
            }
            // Comment pages are inserted only when the chapter-end feature is enabled, this is not
            // a forced refresh, no voice is playing, and neither auto-scroll nor automatic page
            // turning is on.
            if (ReaderBridge.isChapterEndEnabled() && !forceRefresh && !ReaderBridge.isVoicePlaying() && !AutoScrollManager.autoScrolling && !AutoScrollManager.pageTurnEnabled) {
                if (ChapterPageAdapter.getPageList(controller) != null && !ChapterPageAdapter.getPageList(controller).isEmpty()) {
                    // A new list is built rather than inserting into the one being iterated. Each
                    // tracker with an empty selection is followed by a CHAPTER_END_COMMENT tracker
                    // that copies its lastParagraph, tail and end cursor. For example, pages A, B
                    // (empty selection), C become A, B, comment, C.
                    CopyOnWriteArrayList withComments = new CopyOnWriteArrayList();
                    for (ControlTracker tracker : (CopyOnWriteArrayList<ControlTracker>) ChapterPageAdapter.getPageList(controller)) {
                        withComments.add(tracker);
                        if (tracker != null && tracker.isEmptySelection()) {
                            ControlTracker commentTracker = new ControlTracker();
                            commentTracker.state = ItemType.CHAPTER_END_COMMENT;
                            commentTracker.lastParagraph = tracker.lastParagraph;
                            commentTracker.tail = tracker.tail;
                            commentTracker.endCursor.setStrategy(tracker.endCursor);
                            withComments.add(commentTracker);
                        }
                    }
                    ChapterPageAdapter.setPageList(controller, withComments);
                }
            }
            // The adapter is notified only after the list is final, including any tail and comment
            // pages.
            controller.notifyDataSetChanged();
            // When auto-scroll is active, startAutoScroll(false) is called again after the data
            // change.
            if (AutoScrollManager.autoScrolling) {
                AutoScrollManager.startAutoScroll(false);
            }
            // The map is rebuilt from scratch. Each key has the form "lastParagraph:tail" and maps
            // to the position indexOf returns, so a tracker with lastParagraph 3 and tail 0 gets
            // the key "3:0". A later tracker with the same key overwrites the earlier entry.
            if (ChapterPageAdapter.getPageIndexMap(controller) != null) {
                ChapterPageAdapter.getPageIndexMap(controller).clear();
                for (ControlTracker tracker : (CopyOnWriteArrayList<ControlTracker>) ChapterPageAdapter.getPageList(controller)) {
                    ChapterPageAdapter.getPageIndexMap(controller).put(tracker.lastParagraph + ":" + tracker.tail, ChapterPageAdapter.getPageList(controller).indexOf(tracker));
                }
                // The lookup key uses the same "a:b" form, built from the current chapter index
                // and the current book id.
                String key = ChapterPageAdapter.getCurrentChapterIndex(controller) + ":" + ChapterPageAdapter.getCurrentBookId(controller);
                if (ChapterPageAdapter.getPageList(controller) != null && ChapterPageAdapter.getPageIndexMap(controller).get(key) != null) {
                    int intValue = ((Integer) ChapterPageAdapter.getPageIndexMap(controller).get(key)).intValue();
                    // The target is the page just before the found position, so a found value of 1
                    // or less causes no scroll.
                    if (ChapterPageAdapter.getController(controller) != null && intValue > 1) {
                        CopyOnWriteArrayList currentPages = ChapterPageAdapter.getPageList(controller);
                        int index = intValue - 1;
                        // The scroll happens only if the target page's lastParagraph and
                        // lastRequestedPage both equal the current chapter index minus 1. For
                        // example, with current chapter 5 and lastRequestedPage 4, a target page
                        // with lastParagraph 4 is scrolled to.
                        if (((ControlTracker) currentPages.get(index)).lastParagraph == ChapterPageAdapter.getCurrentChapterIndex(controller) - 1 && ChapterPageAdapter.getCurrentChapterIndex(controller) - 1 == ShiftPageViewController.lastRequestedPage) {
                            ChapterPageAdapter.getController(controller).scrollToPosition(index);
                            ShiftPageViewController readerCallback = ChapterPageAdapter.getController(controller);
                            if (readerCallback.listView != null) {
                                Activity activity = ((ReaderApp) ZLibrary.Instance()).query();
                                if (activity != null) {
                                    // Besides the direct scroll, the same position is posted to
                                    // the UI thread, but only when the list view and the activity
                                    // both exist.
                                    activity.runOnUiThread(new ScrollToPositionRunnable(readerCallback, index));
                                }
                            }
                            // The pending request is cleared to -1 before cached page bitmaps are
                            // dropped and the target page is rendered again.
                            ShiftPageViewController.lastRequestedPage = -1;
                            ZLAndroidWidget widget = ShiftPageViewController.getWidget();
                            if (widget != null) {
                                widget.dropPageBitmaps();
                            }
                            ChapterPageAdapter.renderPageOf(controller, (ControlTracker) ChapterPageAdapter.getPageList(controller).get(index));
                        }
                    }
                }
            }
            // Prefetch and the jump check run on every pass, whether or not a scroll happened.
            if (ChapterPageAdapter.getController(controller) != null) {
                ChapterPageAdapter.getController(controller).prefetchNextPage();
            }
            ChapterPageAdapter.triggerJumpCheck(controller);
        }
    }
}
