/*
 * Stateless touch listener for views in the download list screen.
 */
package app.novel.download.list.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

// consumes every touch so nothing beneath receives it
public class TouchConsumeListener implements View.OnTouchListener {
/**
 * The activity argument is ignored.
 */
public TouchConsumeListener(NovelDownloadListActivity novelDownloadListActivity) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true also stops the view's own onTouchEvent, so click listeners on this view
        // do not fire.
        return true;
    }
}
