/*
 * Click listener that passes every click to DiscoveryNovelDetailActivity's static handleClick for
 * the activity it was built with, whichever view was clicked.
 */
package app.discovery.novel.listener;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class DetailActivityClickListener implements View.OnClickListener {

    public final DiscoveryNovelDetailActivity activity;

    public DetailActivityClickListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DiscoveryNovelDetailActivity.handleClick(this.activity);
    }


}
