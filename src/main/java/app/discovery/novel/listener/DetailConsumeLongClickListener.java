/*
 * Consumes long presses on the detail screen: onLongClick returns true for every view, marking
 * each long press as handled, and the constructor ignores the activity it is given.
 */
package app.discovery.novel.listener;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class DetailConsumeLongClickListener implements View.OnLongClickListener {
    public DetailConsumeLongClickListener(DiscoveryNovelDetailActivity activity) {
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View v) {
        return true;
    }
}
