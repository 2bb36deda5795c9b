/*
 * Widens the vertical touch area of one view: touches on a host view inside a band reaching
 * topMargin above and bottomMargin below the view's hit rect are rebuilt as a new event for that
 * view.
 */
package app.novel.download.list.callbacks;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

public class ExpandedTouchListener implements View.OnTouchListener {
    public final int topMargin;
    public final int bottomMargin;
    public final View view;

    public ExpandedTouchListener(NovelVoicePlayerActivity activity, View view, int topMargin, int bottomMargin) {
        this.view = view;
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public boolean onTouch(View hostView, MotionEvent event) {
        Rect rect = new Rect();
        view.getHitRect(rect);


        // touches within the extended vertical band are forwarded to the view's vertical center
        if (event.getY() >= (rect.top - topMargin) && event.getY() <= (rect.bottom + bottomMargin)) {
            // Example: hit rect top 100 and bottom 141 give height 41, and integer division yields
            // y = 100 + 20 = 120.
            float y = rect.top + rect.height() / 2;
            float x;

            // x is made relative to the rect's left edge and clamped to 0..width; with left 10 and
            // width 200, a touch at x 5 gives -5, then 0.
            x = event.getX() - rect.left;

            if (x < 0) {
                x = 0;
            } else if (x > rect.width()) {
                x = rect.width();
            }


            event = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
            return view.onTouchEvent(event);

        } else {
            // Outside the band, up and cancel still reach the view so a gesture begun inside can
            // end; false leaves every outside action unhandled.
            if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                view.onTouchEvent(event);
            }
            return false;
        }
    }

}
