/*
 * Applies the UI changes for a tab chosen on the novel home screen, picked by a string tag. Each
 * known tag sets the activity's tab-selected flag. When a bottom tab bar exists, each tag except
 * person updates it and sets it to GONE. Each tag except vip reports a click event. The shelf tab
 * also refreshes the shelf and calls the activity's shelf hook, and the person tab opens the
 * personal page. Tags not listed change nothing.
 */
package app.discovery.novel.listener;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.example.novelaarmerge.R;

import app.base.NavigationTarget;
import common.novel.base.util.stats.event.EventReporter;
import app.novel.util.NovelUtils;

public class NovelHomeTabSwitcher {
    public final NovelHomeActivity activity;

    public NovelHomeTabSwitcher(NovelHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Java's string switch throws NullPointerException for a null tag, so callers must pass a
     * non-null one.
     */
    public void switchTab(String tag) {
        switch (tag) {
            // The shelf tab passes false to showShelf and keeps the current status bar and toolbar
            // colours, unlike the other tabs.
            case "shelf":
                activity.setTabSelected(true);
                activity.showShelf(NovelHomeActivity.getShelfView(activity), false);
                // The getter is called again on every later line, so this null check only protects
                // these steps if the bar stays set while they run.
                if (NovelHomeActivity.getBottomTabBar(activity) != null) {
                    NovelHomeActivity.setActivityTitle(activity, "书架");
                    NovelHomeActivity.getBottomTabBar(activity)
                            .setTabItems(NovelHomeActivity.getTabList(activity));
                    if (NavigationTarget.TOP == NavigationTarget.TOP) {
                        NovelHomeActivity.getBottomTabBar(activity).setVisibility(View.GONE);
                    } else {
                        NovelHomeActivity.getBottomTabBar(activity).setVisibilityDelayed(View.GONE);
                    }
                }
                // Events use category "shelf" with the tab name as the value, except recom, which
                // reports "selected", and person, which reports "novel_personal".
                EventReporter.reportEvent(NovelHomeActivity.statsContext, "click", "shelf", "shelf", null, null, null);
                // The shelf content is refreshed before the activity's onShelfSelected hook runs.
                activity.refreshShelf();
                NovelHomeActivity.onShelfSelected(activity);
                break;
            // Store-style tabs set the status bar to GC86 and make the toolbar transparent. Among
            // them, only book_store also sets a title and reloads the tab items before selecting
            // the current tab.
            case "book_store":
                activity.setTabSelected(true);
                activity.setStatusBarColor(NovelUtils.getColor(R.color.GC86));
                activity.setToolbarBackground(R.color.novel_color_transparent);
                if (NovelHomeActivity.getBottomTabBar(activity) != null) {
                    NovelHomeActivity.setActivityTitle(activity, "免费书城");
                    NovelHomeActivity.getBottomTabBar(activity)
                            .setTabItems(NovelHomeActivity.getTabList(activity));
                    NovelHomeActivity.getBottomTabBar(activity)
                            .setSelectedTab(NovelHomeActivity.getSelectedTab(activity));
                    if (NavigationTarget.TOP == NavigationTarget.TOP) {
                        NovelHomeActivity.getBottomTabBar(activity).setVisibility(View.GONE);
                    } else {
                        NovelHomeActivity.getBottomTabBar(activity).setVisibilityDelayed(View.GONE);
                    }
                }
                EventReporter.reportEvent(NovelHomeActivity.statsContext, "click", "shelf", "book_store", null, null, null);
                break;
            // free, vip and recom repeat book_store's steps but leave the title and tab items
            // unchanged.
            case "free":
                activity.setTabSelected(true);
                activity.setStatusBarColor(NovelUtils.getColor(R.color.GC86));
                activity.setToolbarBackground(R.color.novel_color_transparent);
                if (NovelHomeActivity.getBottomTabBar(activity) != null) {
                    NovelHomeActivity.getBottomTabBar(activity)
                            .setSelectedTab(NovelHomeActivity.getSelectedTab(activity));
                    if (NavigationTarget.TOP == NavigationTarget.TOP) {
                        NovelHomeActivity.getBottomTabBar(activity).setVisibility(View.GONE);
                    } else {
                        NovelHomeActivity.getBottomTabBar(activity).setVisibilityDelayed(View.GONE);
                    }
                }
                EventReporter.reportEvent(NovelHomeActivity.statsContext, "click", "shelf", "free", null, null, null);
                break;
            // vip is the only tab that reports no click event.
            case "vip":
                activity.setTabSelected(true);
                activity.setStatusBarColor(NovelUtils.getColor(R.color.GC86));
                activity.setToolbarBackground(R.color.novel_color_transparent);
                if (NovelHomeActivity.getBottomTabBar(activity) != null) {
                    NovelHomeActivity.getBottomTabBar(activity)
                            .setSelectedTab(NovelHomeActivity.getSelectedTab(activity));
                    if (NavigationTarget.TOP == NavigationTarget.TOP) {
                        NovelHomeActivity.getBottomTabBar(activity).setVisibility(View.GONE);
                    } else {
                        NovelHomeActivity.getBottomTabBar(activity).setVisibilityDelayed(View.GONE);
                    }
                }
                break;
            case "recom":
                activity.setTabSelected(true);
                activity.setStatusBarColor(NovelUtils.getColor(R.color.GC86));
                activity.setToolbarBackground(R.color.novel_color_transparent);
                if (NovelHomeActivity.getBottomTabBar(activity) != null) {
                    NovelHomeActivity.getBottomTabBar(activity)
                            .setSelectedTab(NovelHomeActivity.getSelectedTab(activity));
                    if (NavigationTarget.TOP == NavigationTarget.TOP) {
                        NovelHomeActivity.getBottomTabBar(activity).setVisibility(View.GONE);
                    } else {
                        NovelHomeActivity.getBottomTabBar(activity).setVisibilityDelayed(View.GONE);
                    }
                }
                EventReporter.reportEvent(NovelHomeActivity.statsContext, "click", "shelf", "selected", null, null, null);
                break;
            // person clears the tab-selected flag, leaves the bottom bar as it is, and opens the
            // personal page after reporting the click.
            case "person":
                activity.setTabSelected(false);
                activity.setStatusBarColor(NovelUtils.getColor(R.color.GC86));
                activity.setToolbarBackground(R.color.novel_color_transparent);
                EventReporter.reportEvent(NovelHomeActivity.statsContext, "click", "shelf", "novel_personal", null, null, null);
                NovelHomeActivity.openPersonalPage(activity);
                break;
        }
    }
}
