/*
 * Shows a list of Stage objects as list-view rows, one row per stage, with its title, sub_title
 * and operation_request. A row is inflated only when no recycled view is offered. A
 * StageViewHolder kept in the view tag skips repeated view lookups. Each bind recolors all three
 * texts according to the stage title.
 */
package app.questiontask;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.download.Stage;

import java.util.List;

public class StageListAdapter extends BaseAdapter {

    /**
     * Read on every count and bind; a null list makes getCount report zero rows instead of
     * failing.
     */
    public List<Stage> stages;

    public StageListAdapter(List<Stage> stages) {
        this.stages = stages;
    }

    @Override
    public int getCount() {
        return stages == null ? 0 : stages.size();
    }

    @Override
    public Object getItem(int position) {
        return stages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StageViewHolder vh;
        // A null convertView means no recycled row is available; inflating with attachToRoot false
        // leaves attaching the row to the list view.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.obrevel_task_progress_v3_item, parent, false);
            vh = new StageViewHolder();
            vh.titleView = (TextView) convertView.findViewById(R.id.tv1);
            vh.subTitleView = (TextView) convertView.findViewById(R.id.tv2);
            vh.operationView = (TextView) convertView.findViewById(R.id.tv3);
            // The tag lets later binds of this recycled view reuse the three looked-up TextViews.
            convertView.setTag(vh);
        } else {
            vh = (StageViewHolder) convertView.getTag();
        }

        vh.stage = stages.get(position);
        vh.titleView.setText(vh.stage.title);
        vh.subTitleView.setText(vh.stage.sub_title);
        vh.operationView.setText(vh.stage.operation_request);

        // Every branch sets all three colors, because a recycled row would otherwise keep the
        // colors of the stage it showed before.
        if ("今天".equals(vh.stage.title)) {
            vh.titleView.setTextColor(Color.parseColor("#2ac7b6"));
            vh.subTitleView.setTextColor(Color.parseColor("#2ac7b6"));
            vh.operationView.setTextColor(Color.parseColor("#2ac7b6"));
        } else if ("明天".equals(vh.stage.title)) {
            vh.titleView.setTextColor(Color.parseColor("#f9a61a"));
            vh.subTitleView.setTextColor(Color.parseColor("#f9a61a"));
            vh.operationView.setTextColor(Color.parseColor("#f9a61a"));
        } else {
            // Any other title gets #666666 for the title and operation texts but keeps the
            // subtitle at #f9a61a.
            vh.titleView.setTextColor(Color.parseColor("#666666"));
            vh.subTitleView.setTextColor(Color.parseColor("#f9a61a"));
            vh.operationView.setTextColor(Color.parseColor("#666666"));
        }

        return convertView;
    }

    private static class StageViewHolder {
        public Stage stage;
        public TextView operationView;
        public TextView titleView;
        public TextView subTitleView;

        public StageViewHolder() {}
    }
}
