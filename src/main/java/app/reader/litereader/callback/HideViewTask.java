/*
 * Runnable that sets the reader view's hint view to GONE, doing nothing when there is no hint
 * view.
 */
package app.reader.litereader.callback;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

/**
 * Hides hint view.
 */
public class HideViewTask implements Runnable {
    public final LiteReaderView readerView;

    public HideViewTask(LiteReaderView readerView) {
        this.readerView = readerView;
    }

    @Override
    public void run() {
        if (LiteReaderView.getHintView(readerView) != null) {
            // GONE also takes the view out of layout, unlike INVISIBLE.
            LiteReaderView.getHintView(readerView).setVisibility(View.GONE);
        }
    }
}
