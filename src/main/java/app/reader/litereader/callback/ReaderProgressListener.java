/*
 * Turns a progress change from the menu into a jump. It records a progress stat, then asks the
 * activity's reader presenter to jump to that progress.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import app.novel.util2.ReaderUtils;
import app.book.text.ModelListCache;

public class ReaderProgressListener implements NADefaultMenuView.OnProgressListener {

    public final LiteReaderActivity activity;

    public ReaderProgressListener(LiteReaderActivity readerActivity) {
        activity = readerActivity;
    }

    public void onProgressChanged(int i) {
        ReaderUtils.sendActionStat("progress");
        // The position key is built from zeros and jump option 1 is used; the remaining arguments
        // are zero or null.
        LiteReaderActivity.getReaderPresenter(activity).jumpToProgress(i, ModelListCache.buildKey(0,0,0), activity.getJumpOption(1), 0, null, 0);
    }
}
