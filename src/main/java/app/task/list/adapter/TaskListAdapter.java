/*
 * Shows a list of tasks, each row with its icon, app name and reward. Tapping a row opens the
 * details screen that matches the task's type. setTasks replaces the whole list and refreshes
 * every row, and each row is inflated from one layout and wrapped in a TaskListViewHolder.
 */
package app.task.list.adapter;

import app.image.cache.ImageLoader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

import java.util.ArrayList;

public class TaskListAdapter extends RecyclerView.Adapter{
    public ArrayList<TaskBean> tasks;
    
    /**
     * Returns the adapter so the call can be chained. Passing null empties the list, because
     * getItemCount then reports 0.
     */
    public TaskListAdapter setTasks(ArrayList<TaskBean> tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
        return this;
    }
    
    @Override
    public int getItemCount() {
        return tasks==null?0:tasks.size();
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Final so the click listener below can read the task bound at this position. Rebinding a
        // recycled row sets a new listener with the new task.
        final TaskBean convertDownloadTask = tasks.get(i);
        View v = viewHolder.itemView;
        final View iv_icon = v.findViewById(R.id.iv_icon);
        TextView tv_title = v.findViewById(R.id.tv_title);
        TextView tv_reward = v.findViewById(R.id.tv_reward);
        
        ImageLoader.getInstance().loadImage(convertDownloadTask.app_logo, iv_icon);
        tv_title.setText(convertDownloadTask.app_name);
        tv_reward.setText(convertDownloadTask.reward);
        
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and the first match wins; a task of none of the three
                // types does nothing when tapped.
                if(convertDownloadTask.isQuestionTask()){
                    QuestionTaskDetailActivity.start(v.getContext(),convertDownloadTask.task_id);
                }else if(convertDownloadTask.isScreenshotTask()){
                    ScreenshotTaskDetailsActivity.start(v.getContext(),convertDownloadTask.task_id);
                }else if(convertDownloadTask.isCplTask()){
                    CPLTaskDetailsActivity.start(v.getContext(),convertDownloadTask.task_id);
                }
            }
        });
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent, the item layout's root layout params are not resolved against the
        // RecyclerView.
        View v = View.inflate(viewGroup.getContext(),R.layout.obrevel_recommend_cpl_task_search_activity_item,null);
        return new TaskListViewHolder(this,v);
    }
}
