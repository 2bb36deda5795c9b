/*
 * Ignores its activity argument and reports every long click as handled, so no further long-click
 * handling follows.
 */
package app.discovery.novel.listener;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;

public class ConsumeLongClickListener implements View.OnLongClickListener {
    public ConsumeLongClickListener(DiscoveryNovelSecondActivity activity) {
    }

    @Override
    public boolean onLongClick(View v) {
        return true; // consume long click
    }

}
