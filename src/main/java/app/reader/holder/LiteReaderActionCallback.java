/*
 * Forwards button presses on an error page to the reader for one list item. It keeps the
 * StatusViewHolder, tracker and position given at bind time. Network and chapter retries both call
 * the holder's ErrorPageRetryHandler with that tracker and position. A reader-view action calls
 * into the handler's reader view, and a chapter refresh goes to the current LiteReaderActivity.
 */
package app.reader.holder;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.reader.litereader.callback.ErrorPageRetryHandler;
import app.reader.litereader.callback.menu.ErrorPageView;
import app.reader.menu.ReaderBridge;
import app.tasks.ControlTracker;

public class LiteReaderActionCallback implements ErrorPageView.ErrorActionListener {

    public final StatusViewHolder owner;
    public final ControlTracker tracker;
    public final int position;
    public LiteReaderActionCallback(StatusViewHolder status, ControlTracker plugin, int layout) {
        this.owner = status;
        this.tracker = plugin;
        this.position = layout;
    }

    @Override
    public void onReaderViewAction() {
        // Each handler-based action does nothing while the holder has no controller set.
        if (StatusViewHolder.getController(this.owner) != null) {
            ErrorPageRetryHandler handler = StatusViewHolder.getController(this.owner);
            if (LiteReaderView.FhV9ƁFhV9ՓƁ(handler.readerView) != null) {
                LiteReaderView.FhV9ƁFhV9ՓƁ(handler.readerView).eDhMxUǈeDhMxUńǈ();
            }
        }
    }

    @Override
    public void onNetworkRetry() {
        if (StatusViewHolder.getController(this.owner) != null) {
            StatusViewHolder.getController(this.owner).retryLoad(this.tracker, this.position);
        }
    }

    @Override
    public void onBookRetry() {
    }

    @Override
    public void onChapterRetry() {
        if (StatusViewHolder.getController(this.owner) != null) {
            StatusViewHolder.getController(this.owner).retryLoad(this.tracker, this.position);
        }
    }

    @Override
    public void onChapterRefresh() {
        // The activity may be absent, in which case the refresh is skipped.
        LiteReaderActivity reader = ReaderBridge.getLiteReader();
        if (reader != null) {
            reader.kmCǘkmCۤǘ();
        }
    }
}
