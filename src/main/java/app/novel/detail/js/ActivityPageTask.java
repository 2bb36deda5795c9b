/*
 * Runnable that, when run, hands its chapter data and boolean to the detail activity's
 * updateBookData, so the update happens on whichever thread runs it.
 */
package app.novel.detail.js;

import app.novel.base.ChapterData;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class ActivityPageTask implements Runnable {
    public final DiscoveryNovelDetailActivity activity;
    public final ChapterData chapters;
    public final boolean flag;

    public ActivityPageTask(ReaderTtsHolder host, DiscoveryNovelDetailActivity activity, ChapterData chapters,
            boolean flag) {
        this.activity = activity;
        this.chapters = chapters;
        this.flag = flag;
    }

    @Override
    public void run() {
        // The activity and chapter data are taken as given at construction, with no null check.
        this.activity.updateBookData(this.chapters, this.flag);
    }
}
