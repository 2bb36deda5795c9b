/*
 * Runnable that, when the reader view is flagged for pending removal, applies LoadResult.remove to
 * its reader adapter and then clears the flag, so one flag yields one removal.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ClearPendingRemovalTask implements Runnable {
    public final LiteReaderView view;
    public ClearPendingRemovalTask(LiteReaderView view) {
        this.view = view;
    }
    @Override
    public void run() {
        if (LiteReaderView.isPendingRemoval(view)) {
            LiteReaderView.getReaderAdapter(view).applyLoadResult(LoadResult.remove);
            LiteReaderView.setPendingRemoval(view, false);
        }
    }
}
