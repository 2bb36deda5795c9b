/*
 * Click handler for an active reward step that only shows a fixed hint toast, telling the user to
 * play as required to earn that step's reward.
 */
package app.cpl.task.ui;

import android.view.View;

import app.sdk.config.ApiClient;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;

public class TaskStepClickListener implements View.OnClickListener {
    public TaskStepClickListener(CPLTaskDetailsActivity.RewardViewHolder viewHolder) {
    }

    @Override
    public void onClick(View v) {
        ApiClient.showToast("按要求试玩即可领取该步骤奖励~~ ");
    }
}
