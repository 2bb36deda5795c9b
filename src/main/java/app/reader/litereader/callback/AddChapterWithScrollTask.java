/*
 * Inserts a chapter batch the same way as AddChapterListTask, then jumps to a pending page. After
 * the pages are spliced in and the range insert is notified, the page carried in the PagePair is
 * located in the reader view's adapter. When it is found, a PageJumpRunnable is posted to that
 * view's RecyclerView to move there.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

import app.encoding.util.Utils;
import app.reader.guide.ReaderLog;
import app.tasks.ControlTracker;

public class AddChapterWithScrollTask implements Runnable {
    public final List<ControlTracker> chapters;
    public final PagePair pagePair;
    public final PageListAdapter adapter;
    public AddChapterWithScrollTask(PageListAdapter adapter, List<ControlTracker> chapters, PagePair pagePair) {
        this.adapter = adapter;
        this.chapters = chapters;
        this.pagePair = pagePair;
    }
    @Override
    public void run() {
        ControlTracker page = chapters.get(0);
        int chapterIndex = page.lastParagraph;
        // The index is recorded before the duplicate check, so the adapter's chapter index is
        // updated even when the batch is then dropped.
        PageListAdapter.updateChapterIndex(adapter, chapterIndex);
        if (adapter.hasChapter(chapterIndex)) {
            ReaderLog.debugTagged("LiteReaderRcvAdapter", "addListData return because chapter index:" + chapterIndex + " is exist");
            return;
        }
        int position = adapter.getInsertPosition(chapters.get(0));
        ReaderLog.debugTagged("LiteReaderRcvAdapter", Utils.newBuilderWithInt("addListData", position, "-")
                .append(chapters.get(0).lastParagraph).append("-")
                .append(chapters.get(0).tail).append("-").append(chapters.size()).toString());
        // These early returns come before the jump step, so a dropped batch also cancels the
        // pending page jump.
        if (adapter.items == null || position < 0 || position > adapter.items.size()) {
            return;
        }
        adapter.items.addAll(position, chapters);
        adapter.notifyItemRangeInserted(position, chapters.size());
        if (adapter.loaded != true) {
            adapter.onListLoaded();
            adapter.updateLayout();
            adapter.updateScroll();
        }
        // Jump to the pending page once it is part of the adapter
        if (pagePair != null && pagePair.second != null) {
            int pg = LiteReaderView.getReaderAdapter(pagePair.first.adsByPosition.readerView).indexOf(pagePair.second);
            // A negative index, or one at or past the item count, means the pending page is not
            // present, and no jump is posted.
            if (pg >= 0 && pg < LiteReaderView.getReaderAdapter(pagePair.first.adsByPosition.readerView).getItemCount()) {
                // Posting defers the jump to the view's UI message queue, so it runs after this
                // task and its insertion notification have returned.
                LiteReaderView.getRecyclerView(pagePair.first.adsByPosition.readerView).post(new PageJumpRunnable(pagePair, pg));
            }
        }
    }
}
