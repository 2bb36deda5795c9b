/*
 * Click handler for the group screen that calls the activity's hidePayMenu and then records a
 * group_recommend click event. The menu call comes first, so tracking follows the visible change.
 */
package app.novel.shelf.group;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

import app.novel.ad.view.tracking.event.EventTracker;

public class PayHideAnimationListener implements View.OnClickListener {
    public final NovelShelfGroupActivity activity;

    public PayHideAnimationListener(NovelShelfGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NovelShelfGroupActivity.hidePayMenu(activity);
        EventTracker.trackEvent("novel", "click", "group_detail", "group_recommend", null, null, null);
    }
}
