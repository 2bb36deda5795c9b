/*
 * Draws a horizontally scrollable milestone track: a start icon, then one EasyTaskItemView per
 * reward stage, over a progress bar that counts 10 units per stage. rebuildItems recreates every
 * child and sizes the bar. setRewardList keeps the existing children when their count still
 * matches the list and only refreshes the progress and each item's state. updateProgress finds the
 * first unfinished stage and fills the bar up to it, and scrollToCurrent then scrolls so that
 * stage is visible. currentIndex is state shared between them: updateProgress writes it and the
 * delayed scroll reads it.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.hz.lib.xutil.display.ScreenUtils;
import com.hz.sdk.core.AppExecutor.TaskCallback;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseConfigBean;

import java.util.List;

public class EasyTaskProgressView extends RelativeLayout {

    private HorizontalScrollView scrollView;
    private RelativeLayout container;
    private ProgressBar progressBar;

    /**
     * This is the index of the first stage with status 0, or the list size when there is none. It
     * is written by updateProgress and read by the delayed scroll.
     */
    private int currentIndex;

    public EasyTaskProgressView(Context context) {
        this(context, null);
    }

    public EasyTaskProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_easy_task_progress, this);

        findViews();
    }

    /**
     * The scroll runs after a 100 ms delay posted on the container, not at once, so it uses
     * whatever currentIndex holds when it fires.
     */
    private void scrollToCurrent() {
        container.postDelayed(new TaskCallback() {
            @Override
            public void work(Object... params) {
                // The offset equals the current item's left margin: dp_56 for the start slot plus
                // dp_80 per stage, the same formula rebuildItems uses. For currentIndex 3 that is
                // dp_56 + 3 × dp_80. The view scrolls only when the offset lies past the screen
                // width minus dp_35, so early stages leave the track at its start.
                int offset = getContext().getResources().getDimensionPixelSize(R.dimen.dp_56) + currentIndex * getContext().getResources().getDimensionPixelSize(R.dimen.dp_80);
                if (offset > (ScreenUtils.getScreenWidth() - getContext().getResources().getDimensionPixelSize(R.dimen.dp_35))) {
                    scrollView.scrollTo(offset, 0);
                }
            }
        }, 100);
    }

    private void findViews() {
        scrollView = findViewById(R.id.scroll);
        container = findViewById(R.id.rl_container);
        progressBar = findViewById(R.id.pb_progress);
    }

    /**
     * Walks the list up to the first stage with status 0, and each earlier stage adds one to
     * currentIndex. A stage's own target and progress are its values minus those of the stage
     * before it.
     */
    private void updateProgress(List<UserDoseConfigBean.ConfigBean.RewardListBean> rewardList) {
        UserDoseConfigBean.ConfigBean.RewardListBean currentTask = null;

        currentIndex = 0;
        for (UserDoseConfigBean.ConfigBean.RewardListBean rewardListBean : rewardList) {
            if (rewardListBean.getStatus() == 0) {
                currentTask = rewardListBean;
                break;
            } else {
                currentIndex++;
            }
        }

        if (currentTask != null) {
            int currentTotal = currentTask.getTotalNumber();
            if (currentIndex >= 1) {
                currentTotal = currentTotal - rewardList.get(currentIndex - 1).getTotalNumber();
            }

            int currentFinish = currentTask.getFinishNumber();
            if (currentIndex >= 1) {
                currentFinish = currentFinish - rewardList.get(currentIndex - 1).getFinishNumber();
            }

            // A stage target of zero or less leaves the bar as it was.
            if (currentTotal <= 0) {
                return;
            }

            try {
                float percent = 1f * currentFinish / currentTotal;
                // Each completed stage counts 10, and the current stage adds its fraction scaled
                // to 10, with the total truncated. For index 2 with 3 of 4 done, that is 20 + 7.5,
                // giving 27.
                int progress = (int) (currentIndex * 10 + percent * 10.0F);
                progressBar.setProgress(progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When no stage has status 0, every stage is treated as done and the bar is set to
            // size × 10, the maximum that rebuildItems sets.
            progressBar.setProgress(rewardList.size() * 10);
        }
    }

    public void setRewardList(List<UserDoseConfigBean.ConfigBean.RewardListBean> rewardList) {
        if (rewardList != null && !rewardList.isEmpty()) {
            // The container holds the start icon plus one child per stage, so a matching list has
            // size + 1 children. Any other count, including an empty container on first use,
            // triggers a full rebuild, and rebuildItems computes the progress and scrolls by
            // itself.
            if (rewardList.size() != (container.getChildCount() - 1)) {
                rebuildItems(rewardList);
                return;
            } else {
                updateProgress(rewardList);
            }

            // Child 0 is the start icon, so stage i sits at child i + 1.
            for (int i = 0; i < rewardList.size(); i++) {
                View item = container.getChildAt(i + 1);
                if (item instanceof EasyTaskItemView) {
                    ((EasyTaskItemView) item).updateFinishNumber(rewardList.get(i).getFinishNumber());
                }
            }

            scrollToCurrent();
        }
    }

    public void rebuildItems(List<UserDoseConfigBean.ConfigBean.RewardListBean> rewardList) {
        if (rewardList != null && !rewardList.isEmpty()) {
            int taskNum = rewardList.size();
            // The bar is dp_80 wide per stage and its maximum is 10 per stage, matching the units
            // that updateProgress produces.
            progressBar.getLayoutParams().width = getContext().getResources().getDimensionPixelSize(R.dimen.dp_80) * taskNum;
            progressBar.setMax(taskNum * 10);
            {
                // Progress is computed before the children are replaced, which also sets
                // currentIndex for the scroll at the end of this method.
                updateProgress(rewardList);
            }

            // Every child, including any earlier start icon, is removed, so the new set has
            // exactly one icon, at index 0.
            container.removeAllViews();
            {
                ImageView beginItem = new ImageView(getContext());
                LayoutParams params = new LayoutParams(
                        getContext().getResources().getDimensionPixelSize(R.dimen.dp_29),
                        getContext().getResources().getDimensionPixelSize(R.dimen.dp_29)
                );
                {
                    params.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dp_3);
                }
                beginItem.setLayoutParams(params);
                {
                    beginItem.setImageResource(R.drawable.ic_wz_easy_task_begin);
                }
                container.addView(beginItem);

                for (int i = 0; i < taskNum; i++) {
                    UserDoseConfigBean.ConfigBean.RewardListBean rewardListBean = rewardList.get(i);
                    EasyTaskItemView item = new EasyTaskItemView(getContext(), rewardListBean.getTotalNumber(), rewardListBean.getFinishNumber());
                    LayoutParams itemParams = new LayoutParams(
                            getContext().getResources().getDimensionPixelSize(R.dimen.dp_56),
                            getContext().getResources().getDimensionPixelSize(R.dimen.dp_65)
                    );
                    {
                        // Each item is placed by its left margin: dp_56 for the first, then dp_80
                        // further per stage. These are the same positions that scrollToCurrent
                        // computes.
                        itemParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dp_56)
                                + getContext().getResources().getDimensionPixelSize(R.dimen.dp_80) * i;
                    }
                    item.setLayoutParams(itemParams);
                    {
                        container.addView(item);
                    }
                }

                scrollToCurrent();
            }
        }
    }
}
