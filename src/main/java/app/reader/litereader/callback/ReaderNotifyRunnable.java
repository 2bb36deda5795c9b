/*
 * Forwards a chapter and page index, fixed at construction, to the activity's reader bridge as a
 * chapter-changed event.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class ReaderNotifyRunnable implements Runnable {
    public final LiteReaderActivity activity;
    public final int chapterIndex;
    public final int pageIndex;
    public ReaderNotifyRunnable(LiteReaderActivity act, int chapterIndex, int pageIndex) {
        this.activity = act;
        this.chapterIndex = chapterIndex;
        this.pageIndex = pageIndex;
    }
    @Override
    public void run() {
        // If the activity has no bridge when this runs, the event is dropped.
        if (LiteReaderActivity.getReaderBridge(activity) != null) {
            LiteReaderActivity.getReaderBridge(activity).onChapterChanged(chapterIndex, pageIndex);
        }
    }
}
