/*
 * Runnable that marks the view as dismissed and, when its list is visible, sets the chapter
 * adapter's load result to remove.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ViewDismissTask implements Runnable {
    public final LiteReaderView view;

    public ViewDismissTask(LiteReaderView lv) {
        view = lv;
    }

    @Override
    public void run() {
        LiteReaderView.setDismissed(view, true);
        // The dismissed flag is set even when the list is hidden.
        if (LiteReaderView.isListVisible(view))
            LiteReaderView.getChapterAdapter(view).setLoadResult(LoadResult.remove);
    }
}
