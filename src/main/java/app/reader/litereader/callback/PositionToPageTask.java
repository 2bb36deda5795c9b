/*
 * Scrolls the reader's list to a chapter position, as a Runnable. It needs both the recycler view
 * and the chapter loader, and does nothing if either is missing. A negative position is clamped to
 * zero only when a lite reader activity exists and its click context is enabled. Any other
 * out-of-range position is logged and dropped. A valid target marks a scroll as pending and
 * scrolls there with the view's offset. It then either jumps or smooth-scrolls, depending on load
 * mode.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.encoding.util.Utils;
import app.reader.guide.ReaderLog;
import app.reader.menu.ReaderBridge;

public class PositionToPageTask implements Runnable {
    public final LiteReaderView readerView;
    public final int position;

    public PositionToPageTask(LiteReaderView readerView, int position) {
        this.readerView = readerView;
        this.position = position;
    }

    @Override
    public void run() {
        if (LiteReaderView.getRecyclerView(readerView) == null
                || LiteReaderView.getChapterLoader(readerView) == null) {
            return;
        }
        int targetPosition = position;
        LiteReaderActivity activity = ReaderBridge.getLiteReader();
        // Example: position -1 with an enabled click context becomes 0. With a disabled one it
        // stays -1 and is rejected below.
        if (activity != null && activity.getClickContext().enabled && position < 0) {
            targetPosition = 0;
        }

        // The upper bound is exclusive. With 10 items, 9 is accepted and 10 is logged and ignored.
        if (targetPosition < 0 || targetPosition >= LiteReaderView.getChapterLoader(readerView).getItemCount()) {
            ReaderLog.debugTagged("LiteReaderView",
                    Utils.newBuilderWithInt("positionToPage return:", targetPosition, "-")
                            .append(LiteReaderView.getChapterLoader(readerView).getItemCount())
                            .toString());
            return;
        }

        if (LiteReaderView.getScrollFlags(readerView) != null) {
            // The flag is set before the scroll starts, so scroll listeners can tell this move
            // comes from a position request.
            LiteReaderView.getScrollFlags(readerView).scrollPending = true;
        }
        // The offset is negated. A scroll offset of 40 therefore places the item 40 pixels above
        // the top edge.
        LiteReaderView.getRecyclerView(readerView).scrollToPositionWithOffset(targetPosition, -LiteReaderView.getScrollOffset(readerView));
        if (LiteReaderView.isLoadMode(readerView)) {
            LiteReaderView.jumpToPage(readerView);
        } else {
            LiteReaderView.smoothScrollToPage(readerView);
        }
    }
}
