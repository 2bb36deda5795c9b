package app.novel.ad.panel;

import android.view.MotionEvent;
public class PanelTouchInterceptor {

    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return false;
    }
}
