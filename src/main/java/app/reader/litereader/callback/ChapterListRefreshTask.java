/*
 * Runnable that empties the chapter adapter and has the view refresh its chapter list from the
 * current page locations. It then tells the adapter its data changed so the list redraws.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

public class ChapterListRefreshTask implements Runnable {
    public final LiteReaderView view;

    public ChapterListRefreshTask(LiteReaderView lv) {
        view = lv;
    }

    @Override
    public void run() {
        // This path does not null-check the adapter, so the view must already have a chapter
        // adapter.
        LiteReaderView.getChapterAdapter(view).setItems((List) null);
        view.refreshChapterList(LiteReaderView.getReaderState(view).pageLocations);
        LiteReaderView.getChapterAdapter(view).notifyDataSetChanged();
    }
}
