package app.task.list.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Row holder of {@link TaskListAdapter}; the adapter binds the row's views itself. */
public class TaskListViewHolder extends RecyclerView.ViewHolder {
    public final TaskListAdapter adapter;

    public TaskListViewHolder(TaskListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
