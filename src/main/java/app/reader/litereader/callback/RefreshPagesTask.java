/*
 * Runnable that calls LiteReaderView.refreshPages on the view it was built with, so the refresh
 * can be posted for later.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class RefreshPagesTask implements Runnable {
  public final LiteReaderView readerView;

  public RefreshPagesTask(LiteReaderView view) {
    this.readerView = view;
  }

  @Override
  public void run() {
    LiteReaderView.refreshPages(this.readerView);
  }
}
