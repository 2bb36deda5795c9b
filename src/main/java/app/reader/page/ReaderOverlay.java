package app.reader.page;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * Lies over the page list of the scroll mode: while auto reading runs it draws the two pages the
 * list is moving between, frame after frame.
 */
public class ReaderOverlay extends View {
    public final ShiftPageViewController controller;

    public ReaderOverlay(ShiftPageViewController controller, Context context) {
        super(context);
        this.controller = controller;
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (AutoScrollManager.autoScrolling) {
            ShiftPageViewController.drawPages(controller, canvas);
            postInvalidateOnAnimation();
        }
    }
}
