/*
 * Shows an error page inside a reader view. The page is created once and reused, and its retry
 * actions are routed back to the view or the view's listener.
 */
package app.reader.litereader.callback;

import android.view.View;

import app.reader.litereader.callback.menu.ErrorPageView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ErrorViewRunnable implements Runnable {
    public final LiteReaderView view;
    public final int position;
    public ErrorViewRunnable(LiteReaderView v, int p) { this.view = v; this.position = p; }
    @Override
    public void run() {
        // Nothing is shown once the chapter state is marked done.
        if (LiteReaderView.getChapterState(view) != null && LiteReaderView.getChapterState(view).done) return;
        // The page is built lazily with the view's night-mode setting and added as a child only on
        // first use.
        if (LiteReaderView.getErrorView(view) == null) {
            boolean night = LiteReaderView.isNightMode(view);
            LiteReaderView.setErrorView(view, new ErrorPageView(view.getContext(), night));
            view.addView(LiteReaderView.getErrorView(view));
        }
        LiteReaderView.getErrorView(view).setVisibility(View.VISIBLE);
        LiteReaderView.getErrorView(view).setState(position);
        // Each run installs a fresh listener. Chapter retry and refresh both reload the book,
        // while book and network retry do nothing.
        LiteReaderView.getErrorView(view).setActionListener(new ErrorPageView.ErrorActionListener() {
            @Override
            public void onRetry() {
                if (LiteReaderView.getListener(view) != null) LiteReaderView.getListener(view).retryChapter();
            }
            @Override
            public void onChapterRetry() { LiteReaderView.reloadBook(view); }
            @Override
            public void onBookRetry() {}
            @Override
            public void onNetworkRetry() {}
            @Override
            public void onChapterRefresh() { LiteReaderView.reloadBook(view); }
        });
    }
}
