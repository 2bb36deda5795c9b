/*
 * On click, hides the right panel and shows the left one, clears the adapter's loading-shown flag
 * and sets it ready, asks the reading controller, when there is one, to load the chapter from the
 * tracker's last paragraph, and sends a click stat. It then posts a NoWifiViewUpdater to the
 * clicked view to run after 5000 ms.
 */
package app.reader.page;

import android.view.View;
import android.view.ViewGroup;

import app.novel.util2.ReaderUtils;
import app.reader.ui.ReadingController;
import app.tasks.ControlTracker;

public class RetryClickListener implements View.OnClickListener {
    public final ChapterPageAdapter adapter;
    public final ControlTracker pageHolder;
    public final ViewGroup container;
    public final CoverViewHolder holder;
    public final ReadingController readingController;

    public RetryClickListener(ChapterPageAdapter chapterPageAdapter, CoverViewHolder coverViewHolder, ReadingController readingController, ControlTracker controlTracker, ViewGroup viewGroup) {
        this.adapter = chapterPageAdapter;
        this.holder = coverViewHolder;
        this.readingController = readingController;
        this.pageHolder = controlTracker;
        this.container = viewGroup;
    }

    @Override
    public void onClick(View view) {
        this.holder.rightPanel.setVisibility(View.GONE);
        ChapterPageAdapter.setLoadingShown(this.adapter, false);
        this.holder.leftPanel.setVisibility(View.VISIBLE);
        ChapterPageAdapter.setReady(this.adapter, true);
        if (this.readingController != null) {
            this.readingController.loadChapter(this.pageHolder.lastParagraph);
        }
        ReaderUtils.sendGroupStat("", "click", "reader_loading", "reader_loading_refresh", "");
        // The delay is counted from the click whether or not loadChapter was called.
        view.postDelayed(new NoWifiViewUpdater(this), 5000L);
    }
}
