/*
 * Handles back clicks on the novel home screen by returning the host initializer's activity to the
 * home screen through NovelHomeActivity.returnToHome.
 */
package app.discovery.novel.listener;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.base.NavigationTarget;

public class HomeBackClickListener implements View.OnClickListener {
    public final NovelHomeInitializer host;

    public HomeBackClickListener(NovelHomeInitializer novelHomeInitializer) {
        this.host = novelHomeInitializer;
    }

    @Override
    public void onClick(View v) {
        if (NavigationTarget.TOP == NavigationTarget.TOP) {
            NovelHomeActivity.returnToHome(this.host.activity);
            return;
        }
        this.host.activity.finish();
    }
}
