/*
 * Renders AppItem entries as list rows showing each name and icon. In highlight mode, only the row
 * whose name equals the host app label stays visible on a white rounded background, and the other
 * rows are made fully transparent. After startAnimating, every bind of that row rotates its finger
 * image, hides its arrow and starts its wave effect 500 ms later. setItems and
 * setItemsWithHighlight copy entries into the adapter's own list, and getView reads from that
 * list.
 */
package com.drabevia.sdk.mduisdk.permission;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.customview.WaveView;
import com.drabevia.sdk.mduisdk.util.AppUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppListAdapter extends BaseAdapter{
    private Context context;
    /**
     * Replaced by the constructor's list when one is given; setItems then clears and refills that
     * same list object.
     */
    private List<AppItem> items = new ArrayList<>();
    /**
     * Set by startAnimating and never cleared.
     */
    private boolean animating;
    /**
     * Set by setItemsWithHighlight and never cleared.
     */
    private boolean highlightEnabled;

    public AppListAdapter(Context context, List<AppItem> items) {
        this.context = context;
        if(items!=null) {
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Rebinds the visible rows so the host row starts animating. Because the flag stays set, any
     * later rebind of that row restarts the rotation and the delayed wave.
     */
    public void startAnimating(){
        animating = true;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates a row and caches its child views only when no recycled view is supplied;
        // otherwise it reuses the holder stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mdtec_app_list_item, parent, false);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.fingerView = (ImageView) convertView.findViewById(R.id.iv_finger);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arror);
            holder.waveView = (WaveView) convertView.findViewById(R.id.wave_view2);
            holder.itemView = convertView.findViewById(R.id.itemView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        AppItem subjectTopicItem = items.get(position);
        holder.nameView.setText(subjectTopicItem.getName());
        holder.iconView.setImageDrawable(subjectTopicItem.getIcon());

        // Without highlighting, background and alpha are left untouched.
        if(highlightEnabled){
            // Looks up the label on every bind and compares it exactly with the entry name.
            if(AppUtils2.getAppLabel(context).equals(subjectTopicItem.getName())){
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.mdtec_bg_white_corner));
                holder.itemView.setAlpha(1);
                if(animating){
                    holder.fingerView.setVisibility(View.VISIBLE);
                    // Rotation goes from 0 to -45 degrees over 1000 ms.
                    ObjectAnimator valueAnim = ObjectAnimator.ofFloat(holder.fingerView, "rotation",0, -45);//从0度开始，逆时针旋转45度
                    valueAnim.setDuration(1000);
                    valueAnim.start();
                    holder.arrowView.setVisibility(View.GONE);

                    final ViewHolder finalHolder = holder;
                    // Posted on the wave view itself, so the wave appears 500 ms after the
                    // rotation starts.
                    holder.waveView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finalHolder.waveView.setVisibility(View.VISIBLE);
                            finalHolder.waveView.start();
                        }
                    }, 500);
                }
            }else {
                // Alpha 0 hides the row but keeps its space, so the highlighted row stays at the
                // same position as in the plain list.
                holder.itemView.setAlpha(0);
            }
        }
        return convertView;
    }

    /**
     * A null argument keeps the current entries but still triggers a rebind.
     */
    public void setItems(List<AppItem> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Same copy as setItems, but it also switches on highlight mode for every later bind.
     */
    public void setItemsWithHighlight(List<AppItem> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        highlightEnabled = true;
        notifyDataSetChanged();
    }

    private HashMap<Integer, Integer> rateMap = new HashMap<>();

    class ViewHolder {
        public TextView nameView;
        public ImageView iconView,fingerView,arrowView;
        public WaveView waveView;
        public View itemView;
    }
}
