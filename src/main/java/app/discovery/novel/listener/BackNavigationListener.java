/*
 * Finishes the host's activity when the back button is clicked.
 */
package app.discovery.novel.listener;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.base.NavigationTarget;

/**
 * 返回按钮点击监听器
 */
public class BackNavigationListener implements View.OnClickListener {
    public final NovelHomeInitializer host;

    public BackNavigationListener(NovelHomeInitializer host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // TOP is compared with itself, so this branch always runs and launchHome is not reached.
        if (NavigationTarget.TOP == NavigationTarget.TOP) {
            host.activity.finish();
        } else {
            NovelHomeActivity.launchHome(host.activity);
        }
    }
}
