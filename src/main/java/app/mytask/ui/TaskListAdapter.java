/*
 * Adapts a list of TaskBean into RecyclerView rows styled by each task's state. Every row holder
 * shares the adapter's countDownViews map and registers its reward view there by task_id when it
 * starts a countdown. setTasks cancels and clears all registered timers before swapping in a new
 * list, so countdowns from the previous data stop ticking.
 */
package app.mytask.ui;

import app.image.cache.ImageLoader;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.home_page.TaskBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TaskListAdapter extends RecyclerView.Adapter {

    /**
     * This same map instance is passed to every TaskViewHolder. It is keyed by task_id, so a later
     * registration under the same id replaces the earlier entry.
     */
    public Map<String,CountDownTextView>countDownViews=new HashMap<>();


    public List<TaskBean> tasks;

    /**
     * This is optional. When it is null, setTasks skips the empty-state toggle.
     */
    public View emptyView;

    public void setTasks(ArrayList<TaskBean> tasks) {

        // Timers are stopped before the list is replaced, because rebinding would otherwise start
        // new countdowns alongside the old ones.
        cancelCountDowns();

        this.tasks = tasks;
        notifyDataSetChanged();

        //显示空数据
        if (emptyView != null) {
            // The empty view is hidden first and then shown only for a null or empty list. For
            // example, passing an empty ArrayList leaves it VISIBLE.
            emptyView.setVisibility(View.GONE);
            if (tasks == null || tasks.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {

        // A null list yields zero rows, so onBindViewHolder is never called while tasks is null.
        if (tasks == null) return 0;

        return tasks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates TaskViewHolder.
        TaskViewHolder viewHolder = (TaskViewHolder) holder;

        TaskBean task = tasks.get(position);

        viewHolder.task = task;

        ImageLoader.getInstance().loadImage(viewHolder.task.app_logo, viewHolder.icon);

        viewHolder.title.setText(viewHolder.task.app_name);
        viewHolder.subtitle.setText(viewHolder.task.subtitle);
        viewHolder.reward.setText(viewHolder.task.reward);

        // The state checks run in this order, and the first match wins. A task that matches none
        // of them keeps the button text and colours left by the view's previous binding.
        if (task.isOngoingState()) {

            viewHolder.button.setText("继续赚钱");

            // For CPL tasks, the timer is cancelled because a recycled view may still be running a
            // countdown from another task. The reward text then shows rewardGained instead.
            if (viewHolder.task.isCplTask()) {

                viewHolder.reward.cancelTimer();
                viewHolder.reward.setText(viewHolder.task.rewardGained);

            } else {
                // The holder is the listener, so its onTick and onFinish overwrite the reward
                // text. Registering the view lets cancelCountDowns stop it later.
                viewHolder.reward.startCountDown(viewHolder.task.remainTime, 1000, viewHolder);
                viewHolder.registerCountDown(viewHolder.task.task_id, viewHolder.reward);;
            }

            viewHolder.reward.setVisibility(View.VISIBLE);
            viewHolder.reward.setTextColor(Color.parseColor("#2BC6B6"));//#2BC6B6
            viewHolder.button.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.button.setBackgroundResource(R.drawable.base_gradient_circle_green);

        } else if (task.isReUploadState()) {

            viewHolder.button.setText("驳回重传");

            viewHolder.subtitle.setText(viewHolder.task.failReason);

            // The re-upload state also counts down remainTime. Its subtitle is replaced with the
            // failure reason.
            viewHolder.reward.startCountDown(viewHolder.task.remainTime, 1000, viewHolder);
            viewHolder.registerCountDown(viewHolder.task.task_id, viewHolder.reward);
            viewHolder.reward.setVisibility(View.VISIBLE);

            viewHolder.reward.setTextColor(Color.parseColor("#FF6442"));
            viewHolder.button.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.button.setBackgroundResource(R.drawable.base_gradient_circle);

        }else if (task.isSignState()) {
            // In the sign state, the reward appears on the button itself and the separate reward
            // view is hidden.
            viewHolder.button.setText(viewHolder.task.reward);

            viewHolder.reward.setVisibility(View.GONE);

            viewHolder.button.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.button.setBackgroundResource(R.drawable.base_gradient_circle);

        }else if (task.isCheckingState()) {
            viewHolder.button.setText("待审核");

            viewHolder.subtitle.setText(task.checkTime);

            viewHolder.reward.setVisibility(View.GONE);

            viewHolder.button.setTextColor(Color.parseColor("#888888"));
            viewHolder.button.setBackgroundResource(R.drawable.transparency_drawable);

        } else if (task.isFailState()) {
            viewHolder.button.setText("已失败");
            viewHolder.subtitle.setText(viewHolder.task.failReason);

            viewHolder.reward.setVisibility(View.GONE);

            viewHolder.button.setTextColor(Color.parseColor("#888888"));
            viewHolder.button.setBackgroundResource(R.drawable.transparency_drawable);

        } else if (task.isSuccessState()) {
            viewHolder.button.setText(task.rewardGained);
            viewHolder.subtitle.setText(viewHolder.task.date);

            viewHolder.reward.setVisibility(View.GONE);

            viewHolder.button.setTextColor(Color.parseColor("#888888"));
            viewHolder.button.setBackgroundResource(R.drawable.transparency_drawable);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without a parent. The shared countdown map is handed to the new
        // holder.
        return new TaskViewHolder(View.inflate(parent.getContext(), R.layout.obrevel_my_task_list_item_lay, null),countDownViews);
    }

    /**
     * Every registered timer is cancelled and then the map is emptied. Afterward, the map only
     * holds views registered since this reset.
     */
    public void cancelCountDowns(){

        Iterator<Map.Entry<String, CountDownTextView>> iterator=countDownViews.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String, CountDownTextView> entry=iterator.next();
            entry.getValue().cancelTimer();
        }

        countDownViews.clear();
    }
}
