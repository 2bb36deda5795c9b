/*
 * Implements LiteReaderView.ReaderListener while holding a LiteReaderActivity reference, and adds
 * no methods of its own, so it only carries that activity.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

/**
 * Callback from LiteReaderView
 */
public class ReaderActivityHolder implements LiteReaderView.ReaderListener {

  public final LiteReaderActivity activity;

  public ReaderActivityHolder(LiteReaderActivity activity) {
    this.activity = activity;
  }
}
