/*
 * Runnable that has the callback's reader view show the chapter at the callback's count, read when
 * the task runs.
 */
package app.reader.litereader.callback;

public class PageRefreshTask implements Runnable {

    public final PageLoadCallback presenter;

    public PageRefreshTask(PageLoadCallback loadCallback) {
        presenter = loadCallback;
    }

    @Override
    public void run() {
        presenter.readerView.showChapter(presenter.count);
    }
}
