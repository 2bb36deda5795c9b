/*
 * Click listener that opens settings through the personal activity's static startSettings, passing
 * the activity and the intent it was launched with on each click.
 */
package app.discovery.novel.listener;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelPersonalActivity;

public class PersonalSettingsClickListener implements View.OnClickListener {
    public final DiscoveryNovelPersonalActivity activity;

    public PersonalSettingsClickListener(DiscoveryNovelPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DiscoveryNovelPersonalActivity.startSettings(activity, activity.getIntent());
    }
}
