/*
 * Runnable that empties the reader view's text view so the clearing can be posted to run later,
 * and does nothing when that text view is null.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ClearTextTask implements Runnable {
  public final LiteReaderView readerView;

  public ClearTextTask(LiteReaderView view) {
    this.readerView = view;
  }

  @Override
  public void run() {
    if (LiteReaderView.getTextView(this.readerView) != null) {
      LiteReaderView.getTextView(this.readerView).setText("");
    }
  }
}
