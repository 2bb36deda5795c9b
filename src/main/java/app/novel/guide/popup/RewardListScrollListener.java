/*
 * Shows or hides a top divider and a bottom gradient around the reward list as it scrolls, reading
 * the views and adapter through RewardDialogView's static accessors. Nothing changes unless all
 * four are present and there are more than three rewards. At the top, the divider hides only when
 * the first row sits flush, and the gradient shows. At the bottom the roles swap. Positions in
 * between leave both as they were.
 */
package app.novel.guide.popup;

import android.view.View;
import android.widget.AbsListView;

import java.util.List;

public class RewardListScrollListener implements AbsListView.OnScrollListener {

    public final RewardDialogView owner;

    public RewardListScrollListener(RewardDialogView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!(RewardDialogView.getDivider(owner) == null || RewardDialogView.getGradientBottom(owner) == null || RewardDialogView.getRewardAdapter(owner) == null || RewardDialogView.getRewardList(owner) == null)) {
            List<PopupText> rewardItems = RewardDialogView.getRewardAdapter(owner).rewardItems;
            if ((rewardItems != null ? rewardItems.size() : 0) > 3) {
                View child;
                // Example: first row scrolled up 10 px, so its top is -10 and not 0, and the
                // divider is shown.
                if (firstVisibleItem == 0) {
                    child = RewardDialogView.getRewardList(owner).getChildAt(0);
                    if (child == null || child.getTop() != 0) {
                        RewardDialogView.getDivider(owner).setVisibility(View.VISIBLE);
                    } else {
                        RewardDialogView.getDivider(owner).setVisibility(View.GONE);
                    }
                    RewardDialogView.getGradientBottom(owner).setVisibility(View.VISIBLE);
                } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    child = RewardDialogView.getRewardList(owner).getChildAt(RewardDialogView.getRewardList(owner).getChildCount() - 1);
                    if (child == null || child.getBottom() != RewardDialogView.getRewardList(owner).getHeight()) {
                        RewardDialogView.getGradientBottom(owner).setVisibility(View.VISIBLE);
                    } else {
                        RewardDialogView.getGradientBottom(owner).setVisibility(View.GONE);
                    }
                    RewardDialogView.getDivider(owner).setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
