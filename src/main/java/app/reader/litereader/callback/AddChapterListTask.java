/*
 * Runnable that inserts one batch of chapter pages into a PageListAdapter's items list. It records
 * the batch's chapter index on the adapter and drops the batch if that chapter is already held.
 * Otherwise it asks the adapter for an insert position, splices the pages in, and notifies the
 * RecyclerView of the inserted range. Finally it runs first-load setup while the adapter is not
 * yet marked loaded.
 */
package app.reader.litereader.callback;

import java.util.List;

import app.encoding.util.Utils;
import app.reader.guide.ReaderLog;
import app.tasks.ControlTracker;

public class AddChapterListTask implements Runnable {
    public final List<ControlTracker> chapters;
    public final PageListAdapter adapter;
    public AddChapterListTask(PageListAdapter adapter, List<ControlTracker> chapters) {
        this.adapter = adapter;
        this.chapters = chapters;
    }
    @Override
    public void run() {
        // The batch must be non-empty, because its first page supplies both the chapter index and
        // the insert position.
        ControlTracker page = chapters.get(0);
        int chapterIndex = page.lastParagraph;
        PageListAdapter.updateChapterIndex(adapter, chapterIndex);
        // Duplicate guard: a chapter index the adapter already holds is logged and ignored, so a
        // batch delivered twice adds no pages.
        if (adapter.hasChapter(chapterIndex)) {
            ReaderLog.debugTagged("LiteReaderRcvAdapter", "addListData return because chapter index:" + chapterIndex + " is exist");
            return;
        }
        int position = adapter.getInsertPosition(chapters.get(0));
        ReaderLog.debugTagged("LiteReaderRcvAdapter", Utils.newBuilderWithInt("addListData", position, "-")
                .append(chapters.get(0).lastParagraph).append("-")
                .append(chapters.get(0).tail).append("-").append(chapters.size()).toString());
        // A null list or a position outside 0..size would make addAll fail, so the batch is
        // dropped instead; for example, size 10 allows 0 through 10, and 10 appends.
        if (adapter.items == null || position < 0 || position > adapter.items.size()) {
            return;
        }
        adapter.items.addAll(position, chapters);
        if (position == 0) {
            adapter.notifyItemRangeInserted(0, chapters.size());
        } else {
            adapter.notifyItemRangeInserted(position, chapters.size());
        }
        // onListLoaded and the layout and scroll updates run only while the adapter's loaded flag
        // is false.
        if (!adapter.loaded) {
            adapter.onListLoaded();
            adapter.updateLayout();
            adapter.updateScroll();
        }
    }
}
