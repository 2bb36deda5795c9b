/*
 * On any click, hands the second activity its own current intent to process again, whichever view
 * was clicked.
 */
package app.discovery.novel.listener;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;

public class NovelSecondClickListener implements View.OnClickListener {
    public final DiscoveryNovelSecondActivity activity;

    public NovelSecondClickListener(DiscoveryNovelSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DiscoveryNovelSecondActivity.processIntent(activity, activity.getIntent());
    }


}
