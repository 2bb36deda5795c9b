/*
 * Selects the stored list position on the detail screen's list when run, and then requests a
 * redraw.
 */
package app.discovery.novel.listener;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

/**
 * ScrollToPositionTask - 滚动到指定位置任务
 */
public class ScrollToPositionTask implements Runnable {
    
    public final DiscoveryNovelDetailActivity activity;
    public final int position;

public ScrollToPositionTask(DiscoveryNovelDetailActivity activity, int position) {
            this.activity = activity;
            this.position = position;
        }

@Override
        public void run() {
            DiscoveryNovelDetailActivity.getListView(activity)
                .setSelection(position);
            // invalidate schedules a redraw so the new selection shows on the next frame.
            DiscoveryNovelDetailActivity.getListView(activity).invalidate();
        }


}
