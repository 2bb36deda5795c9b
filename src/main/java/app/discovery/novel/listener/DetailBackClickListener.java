/*
 * Click listener that passes the detail activity and the intent it was started with to the
 * activity's static back-intent handler on every click.
 */
package app.discovery.novel.listener;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class DetailBackClickListener implements View.OnClickListener {
    public final DiscoveryNovelDetailActivity activity;

    public DetailBackClickListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View obj) {
        DiscoveryNovelDetailActivity.handleBackIntent(activity, activity.getIntent());
    }


}
