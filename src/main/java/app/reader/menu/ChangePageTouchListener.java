/*
 * Reschedules the page-change menu's delayed tasks when a finger lifts. On ACTION_UP it cancels
 * cancelTask and posts restoreTask to run 2000 ms later on the view's handler. The static
 * ignoreTouchUp flag, shared by every instance, picks the branch and is cleared in both.
 */
package app.reader.menu;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

/**
 * 手指抬起时重新安排延迟任务
 */
public class ChangePageTouchListener implements View.OnTouchListener {
    public final ChangePageMenuView changePageView;
    public final Runnable cancelTask;
    public final Runnable restoreTask;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // With ignoreTouchUp set, the view's state is reset and the up event is consumed
                // (true), so the view's own touch handling, and any click, does not follow.
                if (ChangePageMenuView.ignoreTouchUp) {
                    ChangePageMenuView.getHandler(changePageView).removeCallbacks(cancelTask);
                    changePageView.resetState();
                    ChangePageMenuView.getHandler(changePageView).postDelayed(restoreTask, 2000L);
                    ChangePageMenuView.ignoreTouchUp = false;
                    return true;
                } else {
                    // Otherwise both tasks are removed before restoreTask is reposted, and false
                    // lets the event continue to the view.
                    ChangePageMenuView.ignoreTouchUp = false;
                    ChangePageMenuView.getHandler(changePageView).removeCallbacks(cancelTask);
                    ChangePageMenuView.getHandler(changePageView).removeCallbacks(restoreTask);
                    ChangePageMenuView.getHandler(changePageView).postDelayed(restoreTask, 2000L);
                }

                break;
        }
        return false;
    }

    public ChangePageTouchListener(ChangePageMenuView changePageView, Runnable cancelTask, Runnable restoreTask) {
        super();
        this.changePageView = changePageView;
        this.cancelTask = cancelTask;
        this.restoreTask = restoreTask;
    }
}
