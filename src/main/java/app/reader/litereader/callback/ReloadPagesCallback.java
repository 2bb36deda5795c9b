/*
 * On success it clears the reader view's pages and asks TextRenderEngine to build chapter text
 * pages for the stored page index, with the stored PageBuildCallback receiving the result. Errors
 * are ignored.
 */
package app.reader.litereader.callback;

import android.graphics.Canvas;

import app.reader.data2.ClickRecord;
import reader.listener.ResultCallback;
import app.reader.render.PageBuildCallback;
import app.reader.render.TextRenderEngine;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.baidu.searchbox.reader.litereader.view.TextPageView;

public class ReloadPagesCallback implements ResultCallback {
  public final LiteReaderView readerView;
  public final int pageIndex;
  public final PageBuildCallback loadCallback;

  @Override
  public void onError(int code, String message) {
  }

  @Override
  public void onSuccess(Object data) {
    // Any data that is not a ClickRecord makes this cast throw ClassCastException, and the record
    // is not used after the cast.
    ClickRecord record = (ClickRecord) data;
    // Both resets finish before the rebuild is requested, so the view holds no pages while the
    // engine builds new ones.
    this.readerView.resetPages();
    LiteReaderView.clearPages(this.readerView);

    // The page config comes from a new blank Canvas and the view's context.
    TextRenderEngine.getInstance().buildChapterTextPages(
        TextPageView.createPageConfig(new Canvas(), this.readerView.getContext()),
        this.pageIndex,
        this.loadCallback);
  }

  public ReloadPagesCallback(
      LiteReaderView view,
      int index,
      PageBuildCallback callback) {
    this.readerView = view;
    this.pageIndex = index;
    this.loadCallback = callback;
  }
}
