/*
 * Forwards a click on a channel view to LiteReaderView.handleChannelClick. It passes the updater's
 * reader view and position along with the link this listener was built with.
 */
package app.reader.litereader.callback;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ChannelClickListener implements View.OnClickListener {
  public final ReaderViewUpdater updater;
  public final String link;

  public ChannelClickListener(ReaderViewUpdater updater, String link) {
    this.updater = updater;
    this.link = link;
  }

  @Override
  public void onClick(View view) {
    LiteReaderView.handleChannelClick(this.updater.readerView, this.link, this.updater.position);
  }
}
