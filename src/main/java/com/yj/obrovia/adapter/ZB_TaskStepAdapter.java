package com.yj.obrovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yj.obrovia.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The numbered steps of a task. curSkipModel is how the open task may be worked on: "5" not signed
 * up yet (steps are shown, copying is refused), "1" signed up (steps can be followed and copied).
 */
public class ZB_TaskStepAdapter extends RecyclerView.Adapter<ZB_TaskStepAdapter.Holder> {
    public static String curSkipModel = "5";

    private final Context context;
    private JSONArray steps = new JSONArray();

    public ZB_TaskStepAdapter(Context context) {
        this.context = context;
    }

    public void setSteps(JSONArray steps) {
        this.steps = steps == null ? new JSONArray() : steps;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.zb_item_step, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        JSONObject step = steps.optJSONObject(position);
        holder.index.setText(String.valueOf(position + 1));
        holder.content.setText(step == null ? "" : step.optString("content"));
    }

    @Override
    public int getItemCount() {
        return steps.length();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView index;
        final TextView content;

        Holder(View v) {
            super(v);
            index = v.findViewById(R.id.tv_step_index);
            content = v.findViewById(R.id.tv_step_content);
        }
    }
}
