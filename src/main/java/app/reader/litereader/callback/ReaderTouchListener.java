/*
 * Touch listener that feeds each event's action into LiteReaderView and reacts by touch state.
 * State 0 stores the down coordinates, state 2 starts a move and records the x and y distance from
 * that point, and state 1 may dispatch a tap and resets the long-press state. A tap is handled
 * only when the small-move count is at most 7 and the recycler is idle. The method always returns
 * false, so the event is never consumed.
 */
package app.reader.litereader.callback;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.reader.guide.ReaderLog;

/**
 * Touch event listener for the reader list.
 *
 * Records the down position, tracks the move distance and handles the
 * release (action 1) of a tap.
 */
public class ReaderTouchListener implements View.OnTouchListener {
    public final LiteReaderView readerView;

    public ReaderTouchListener(LiteReaderView readerView) {
        this.readerView = readerView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            ReaderLog.debugTagged("LiteReaderView",
                    "onTouch: three things" + event.getAction());

            LiteReaderView.setTouchAction(readerView, event.getAction());

            // Record touch start position
            if (LiteReaderView.getTouchState(readerView) == 0) {
                LiteReaderView.setDownX(readerView, event.getX());
                LiteReaderView.setDownY(readerView, event.getY());
            }

            // Track move distance
            if (LiteReaderView.getTouchState(readerView) == 2) {
                LiteReaderView.beginMove(readerView);
                // Distances are absolute: a down at x 100 followed by a move to x 40 gives 60.
                LiteReaderView.setMoveDistanceX(readerView,
                        Math.abs(event.getX() - LiteReaderView.getDownX(readerView)));
                LiteReaderView.setMoveDistanceY(readerView,
                        Math.abs(event.getY() - LiteReaderView.getDownY(readerView)));
            }

            // Handle tap (few moves, list idle)
            if (LiteReaderView.getTouchState(readerView) == 1
                    && LiteReaderView.getSmallMoveCount(readerView) <= 7
                    && LiteReaderView.getRecycler(readerView).getScrollState() == 0) {

                // A page with a non-zero index is handled directly with that index. A null page
                // info or index 0 instead resets the reader state and posts layout and dispatch to
                // run later on the recycler.
                if (LiteReaderView.getPageInfo(readerView) != null
                        && LiteReaderView.getPageInfo(readerView).index != 0) {
                    if (LiteReaderView.getPageInfo(readerView).index != 0) {
                        LiteReaderView.handlePageTouch(readerView,
                                LiteReaderView.getPageInfo(readerView).index, event);
                    }
                } else {
                    LiteReaderView.setReaderState(readerView,
                            new reader.util.ReaderState());
                    LiteReaderView.getRecycler(readerView).post(
                            new LayoutAndDispatchTask(this, event));
                }
            }

            // On release, reset state and post a delayed task when the values allow it
            if (LiteReaderView.getTouchState(readerView) == 1) {
                LiteReaderView.setLongPressState(readerView, 0);
                // The delayed notify runs 50 ms later, and only when edge x is under 200 and edge
                // y is over 200.
                if (LiteReaderView.getEdgeX(readerView) < 200.0F
                        && LiteReaderView.getEdgeY(readerView) > 200.0F) {
                    LiteReaderView.getRecycler(readerView).postDelayed(
                            new PageStateNotifyTask(this), 50L);
                }
            }

            LiteReaderView.setTouchState(readerView,
                    LiteReaderView.getTouchState(readerView));
        } catch (Exception ignored) {
        }
        // Any exception above is swallowed, and returning false leaves the event unconsumed, so
        // the recycler's own touch handling still runs.
        return false;
    }
}
