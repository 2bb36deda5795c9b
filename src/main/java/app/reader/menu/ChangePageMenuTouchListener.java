/*
 * Touch listener that ends a long-press page repeat when the finger lifts, reading and clearing
 * the static longPressed flag that the long-click handler sets. After a long press it cancels
 * hideTask, stops the repeat, schedules showTask two seconds later and consumes the event.
 */
package app.reader.menu;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

public class ChangePageMenuTouchListener implements View.OnTouchListener {
    public final ChangePageMenuView menuView;
    public final Runnable hideTask;
    public final Runnable showTask;

    public ChangePageMenuTouchListener(ChangePageMenuView menuView2, Runnable runnable, Runnable runnable2) {
        menuView = menuView2;
        hideTask = runnable;
        showTask = runnable2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Lifting the finger ends a long-press page repeat.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (ChangePageMenuView.longPressed) {
                ChangePageMenuView.getRepeatHandler(menuView).removeCallbacks(hideTask);
                menuView.stopRepeat();
                ChangePageMenuView.getRepeatHandler(menuView).postDelayed(showTask, 2000);
                ChangePageMenuView.longPressed = false;
                return true;
            }
            // After an ordinary tap the flag is still reset, and returning false lets the view's
            // normal click handling run.
            ChangePageMenuView.longPressed = false;
        }
        return false;
    }
}
