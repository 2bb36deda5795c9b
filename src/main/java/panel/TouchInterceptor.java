package panel;

import android.view.MotionEvent;

/**
 * 触屏事件分发
 */
public interface TouchInterceptor {

    /**
     * 触屏分发
     */
    boolean onInterceptTouchEvent(MotionEvent event);
}
