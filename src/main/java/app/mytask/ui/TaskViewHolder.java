/*
 * Holds one task row's views and the TaskBean last bound to it. It opens the matching detail
 * screen when the row is tapped and writes countdown progress into the reward view. The adapter
 * sets task in onBindViewHolder before any click can read it. The holder also registers its reward
 * view in the adapter's shared map so the adapter can cancel the timer later.
 */
package app.mytask.ui;

import app.sdk.feature.countdown.CountDownListener;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.task.AppUtils2;
import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;
import belsalio.text.util.TextBuilder;

import java.util.Map;

public class TaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CountDownListener {

    /**
     * This is the adapter's own map instance, not a copy, so registrations here are visible to
     * cancelCountDowns.
     */
    public Map<String,CountDownTextView>countDownViews;

    public ImageView icon;
    public CountDownTextView reward;
    public TextView title;
    public TextView subtitle;
    public TextView button;
    public TaskBean task;

    /**
     * Child views are looked up once here. The whole row, not just the button, is the click
     * target.
     */
    public TaskViewHolder(@NonNull View itemView,Map<String,CountDownTextView>countDownViews) {
        super(itemView);

        this.countDownViews=countDownViews;

        icon =  itemView.findViewById(R.id.iv_icon);
        reward = itemView.findViewById(R.id.tv_reward);
        title = itemView.findViewById(R.id.tv_title);
        subtitle = itemView.findViewById(R.id.tv_subtitle);
        button = itemView.findViewById(R.id.btn);

        itemView.setOnClickListener(this);
    }

    public void registerCountDown(String taskId, CountDownTextView countDownTextView){
        countDownViews.put(taskId,countDownTextView);
    }

    @Override
    public void onClick(View v) {

        // Taps on succeeded or failed tasks are ignored.
        if(task.isSuccessState()||task.isFailState())return;

        // The type checks run in this order: question, then screenshot, then CPL. A task of any
        // other type does nothing on tap.
        if(task.isQuestionTask()){

            QuestionTaskDetailActivity.start(v.getContext(), task.task_id);

        }else if(task.isScreenshotTask()){

            Intent intent = ScreenshotTaskDetailsActivity.createIntent(v.getContext(),task.task_id);
            // Tasks in the checking or re-upload state open the screenshot screen with the
            // reUpload extra set to "1".
            if(task.isCheckingState()||task.isReUploadState())
                intent.putExtra("reUpload","1");
            v.getContext().startActivity(intent);

        }else if(task.isCplTask()){
            CPLTaskDetailsActivity.start(v.getContext(), task.task_id);
        }
    }

    @Override
    public void onFinish() {
        // When the countdown ends, the reward text shows a zero remaining time rather than a
        // blank.
        reward.setText("剩余00:00");
    }

    @Override
    public void onTick(int remainTime) {
        // Each tick writes the same prefix followed by remainTime as formatted by
        // AppUtils2.formatDuration.
        reward.setText(TextBuilder.create("剩余").append(AppUtils2.formatDuration(remainTime)).toString());
    }
}
