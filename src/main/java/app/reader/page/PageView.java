/*
 * Draws auto-scrolling pages and turns touch gestures into scroll and tap input for a shift-page
 * controller. A touch down records the start coordinates. A move passes the start Y and current Y
 * to the auto-scroll manager. A lift is forwarded as a tap, together with the view's left and top.
 * onDraw paints only while auto-scrolling is active.
 */
package app.reader.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import app.reader.ui.ReadingController;
import reader.listener.ReaderHost;

public class PageView extends View {

    public final ShiftPageViewController readerView;

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ReadingController controller = (ReadingController) ReaderHost.instance;
        // Touches are not handled while the controller is playing.
        if (controller != null && controller.isPlaying()) {
            return false;
        } else {
            int aCtionType = ev.getAction();
            switch (aCtionType) {
                case MotionEvent.ACTION_DOWN:
                    ShiftPageViewController.beginScrollY(this.readerView, ev.getY());
                    ShiftPageViewController.beginScrollX(this.readerView, ev.getX());
                    break;
                case MotionEvent.ACTION_UP:
                    // Returns before trackTouchY, so the lifted position is not stored as the last
                    // touch Y.
                    AutoScrollManager.handleTap((int) ShiftPageViewController.getViewLeft(this.readerView), (int) ShiftPageViewController.getViewTop(this.readerView), (int) ev.getX(), (int) ev.getY());
                    return true;
                case MotionEvent.ACTION_MOVE:
                    AutoScrollManager.applyScrollDelta((int) ShiftPageViewController.getTouchStartY(this.readerView), (int) ev.getY());
                    break;
                default:
                    // Other actions, such as cancel, are consumed without updating the tracked Y.
                    return true;
            }
            // Runs for down and move, storing the current Y after the move has been passed to the
            // auto-scroll manager.
            ShiftPageViewController.trackTouchY(this.readerView, ev.getY());
            return true;
        }
    }


    public PageView(ShiftPageViewController readerView, Context context) {
        super(context);
        this.readerView = readerView;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Keeps redrawing for as long as auto-scroll runs.
        if (AutoScrollManager.autoScrolling) {
            ShiftPageViewController.drawPages(this.readerView, canvas);
            // Invalidating inside onDraw schedules the next frame; the loop stops once autoScrolling
            // is false.
            invalidate();
        }

    }
}
