/*
 * Runnable that empties the chapter adapter and has the view reset its chapter list from the
 * current page locations. It then notifies the adapter so the list redraws.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

public class ChapterListResetTask implements Runnable {
    public final LiteReaderView view;

    public ChapterListResetTask(LiteReaderView lv) {
        view = lv;
    }

    @Override
    public void run() {
        LiteReaderView.getChapterAdapter(view).setItems((List) null);
        view.resetChapterList(LiteReaderView.getReaderState(view).pageLocations);
        // The adapter is notified last, so it redraws only after the reset has run.
        LiteReaderView.getChapterAdapter(view).notifyDataSetChanged();
    }
}
