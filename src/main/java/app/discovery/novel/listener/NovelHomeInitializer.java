/*
 * Configures the home activity's action bar. It clears the background, title and icon to 0, runs
 * the activity's own setup, and then attaches back and right-click listeners built from this
 * runnable.
 */
package app.discovery.novel.listener;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.ui.BdActionBar;

import app.base.NavigationTarget;
import titlebar.ActionBarWrapper;

public class NovelHomeInitializer implements Runnable {
    public final NovelHomeActivity activity;

    public NovelHomeInitializer(NovelHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BdActionBar actionBar = NovelHomeActivity.getActionBarWrapper(activity).actionBar;
        // The wrapper's actionBar may be null, so each direct call on it is guarded, while the
        // wrapper's own setters are called unguarded.
        if (actionBar != null) {
            actionBar.setBarBackground(0);
        }

        NovelHomeActivity.getActionBarWrapper(activity).setTitleResId(0);
        if (NavigationTarget.TOP == NavigationTarget.TOP) {
            NovelHomeActivity.getActionBarWrapper(activity).setIconResId(0);
        }

        NovelHomeActivity.setupActionBar(activity);
        ActionBarWrapper actionBarWrapper = NovelHomeActivity.getActionBarWrapper(activity);
        // Both listeners receive this runnable, which gives them the activity field.
        BackNavigationListener back = new BackNavigationListener(this);
        if (actionBarWrapper.actionBar != null) {
            actionBarWrapper.actionBar.setBackClickListener(back);
        }

        // The wrapper is fetched again after the back listener is set, so the right listener goes
        // on whatever bar the activity holds at that moment.
        actionBarWrapper = NovelHomeActivity.getActionBarWrapper(activity);
        HomeBackClickListener rightClick = new HomeBackClickListener(this);
        if (actionBarWrapper.actionBar != null) {
            actionBarWrapper.actionBar.setRightClickListener(rightClick);
        }
    }

}
