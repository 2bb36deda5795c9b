/*
 * Click handler for a chapter link: it opens the stored URL in the updater's reader view at the
 * updater's position.
 */
package app.reader.litereader.callback;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class PageClickListener implements View.OnClickListener {
    public final ReaderViewUpdater updater;
    public final String url;

    public PageClickListener(ReaderViewUpdater updater, String url) {
        this.updater = updater;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The position comes from the updater at click time, so it matches the chapter the updater
        // drew the link for.
        LiteReaderView.openPageUrl(updater.readerView, url, updater.position);
    }
}
