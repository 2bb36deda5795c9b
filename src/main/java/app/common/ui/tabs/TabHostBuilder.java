package app.common.ui.tabs;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;

import java.util.List;

/**
 * Builds a tab bar (HomeFragmentTabHost) of tab models: one tab per model, its view from the factory, its
 * tag the model's title; the tab named by the current tag is selected.
 */
public class TabHostBuilder {

    public HomeFragmentTabHost tabHost;

    public HomeFragmentTabHost createTabs(FragmentActivity activity, List<TabModel> items, TabViewFactory factory,
                                          String currentTag) {
        tabHost = new HomeFragmentTabHost(activity);
        tabHost.setup(activity, activity.getSupportFragmentManager(), android.R.id.tabcontent);
        if (items != null) {
            for (TabModel item : items) {
                View indicator = factory.createTabView(activity, item);
                String tag = item.title;
                indicator.setTag(tag);
                tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator), Fragment.class, null);
            }
        }
        if (currentTag != null) {
            tabHost.setCurrentTabByTag(currentTag);
        }
        return tabHost;
    }
}
