package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

import app.reader.data2.ChapterCallbacks;
import app.tasks.ControlTracker;

public class ChapterLoadCallback implements ChapterCallbacks.PageBuildCallback {
  public final ChapterLoaderHost host;

  public ChapterLoadCallback(ChapterLoaderHost host) {
    this.host = host;
  }

  @Override
  public void onError(String message) {
    // The loading flag is cleared first, so a failed load does not leave the view stuck loading.
    LiteReaderView.setLoading(this.host.readerView, false);
    LiteReaderView.getAdapter(this.host.readerView).setLoadResult(LoadResult.error);
  }

  @Override
  public void onSuccess(List<ControlTracker> list) {
    LiteReaderView.setLoading(this.host.readerView, false);
    // A null or empty list adds nothing and leaves the previous load result in place.
    if (LiteReaderView.getAdapter(this.host.readerView) != null && list != null && list.size() != 0) {
      LiteReaderView.getAdapter(this.host.readerView).addItems(list);
      LiteReaderView.getAdapter(this.host.readerView).setLoadResult(LoadResult.remove);
    }
  }
}
