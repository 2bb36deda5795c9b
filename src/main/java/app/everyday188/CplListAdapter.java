/*
 * Shows the host activity's task list in a RecyclerView, reading the activity's taskList on every
 * call instead of keeping a copy. Changes must therefore be made on the activity, with the adapter
 * notified afterwards.
 */
package app.everyday188;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.everyday_188.Everyday188Activity;

public class CplListAdapter extends RecyclerView.Adapter {

    public final Everyday188Activity activity;

    public CplListAdapter(Everyday188Activity activity){
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows appear before the activity sets it.
        return activity.taskList == null ? 0 : activity.taskList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Everyday188Activity.CplViewHolder cplViewHolder = (Everyday188Activity.CplViewHolder) holder;
        cplViewHolder.bind(activity.taskList.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View taskView = LayoutInflater.from(parent.getContext()).inflate(R.layout.obrevel_section_middle_cpl_rv_item,parent,false);
        // CplViewHolder is an inner class of the activity, so it has to be created through the
        // activity instance.
        return activity.new CplViewHolder(taskView);
    }
}
