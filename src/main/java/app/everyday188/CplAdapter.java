/*
 * Shows the hosting activity's task list in a RecyclerView, reading the list from the activity on
 * each call rather than keeping its own copy.
 */
package app.everyday188;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.everyday_188.Everyday188Activity;

public class CplAdapter extends RecyclerView.Adapter {

    public final Everyday188Activity activity;

    public CplAdapter(Everyday188Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows zero rows.
        return activity.taskList == null ? 0 : activity.taskList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Everyday188Activity.CplViewHolder) holder).bind(activity.taskList.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // CplViewHolder is an inner class of the activity, hence the activity.new form; the cast
        // in onBindViewHolder relies on this being the only place holders are made.
        return activity
                .new CplViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.obrevel_section_middle_cpl_rv_item, parent, false));
    }
}
