/*
 * Backs one list in which category header rows and task rows are mixed. Each bean decides its row
 * type, and getView inflates the matching layout and caches its views in a ViewHolder that is also
 * the row's click listener. Binding then shows or hides the badges, reward sections and state
 * label from the bean. Tapping a task row opens the task details screen with its id, while header
 * rows ignore taps. taskList is assigned from outside, and getCount shows an empty list while it
 * is null.
 */
package app.cpl.task.ui;

import app.image.cache.ImageLoader;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.cpl_task.CplTaskBean;

import java.util.List;

public class CplTaskListAdapter extends BaseAdapter {
    public List<CplTaskBean> taskList;

    public CplTaskBean getTaskAt(int position) {
        return taskList.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // With two types, ListView only passes back a recycled view inflated from the same layout.
        // The framework also needs getItemViewType to return 0 or 1 to stay in range.
        return 2;
    }

    @Override
    public int getCount() {
        return taskList == null ? 0 : taskList.size();
    }

    @Override
    public Object getItem(int position) {
        return taskList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return taskList.get(position).getItemViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CplTaskBean bean = taskList.get(position);
        ViewHolder holder;

        if (convertView == null) {
            // Type 1 gets the category header layout and any other value gets the task row layout.
            if (taskList.get(position).getItemViewType() != 1) {
                convertView = View.inflate(parent.getContext(), R.layout.obrevel_cpl_task_list_item_lay, null);
            } else {
                convertView = View.inflate(parent.getContext(), R.layout.obrevel_cpl_task_list_category_item_lay, null);
            }

            // Every id is looked up whichever layout was inflated, and ids missing from that
            // layout leave their holder field null.
            holder = new ViewHolder();
            holder.iconView = convertView.findViewById(R.id.iv_icon);
            holder.categoryText = convertView.findViewById(R.id.tv_category);
            holder.nameText = convertView.findViewById(R.id.tv_name);
            holder.stateText = convertView.findViewById(R.id.tv_state);
            holder.highBackText = convertView.findViewById(R.id.symbol_high_back);
            holder.dividerTop = convertView.findViewById(R.id.dividerTop);
            holder.easySymbol = convertView.findViewById(R.id.symbol_easy);
            holder.brandNewSymbol = convertView.findViewById(R.id.symbol_brand_new);

            holder.playDetailLayout = convertView.findViewById(R.id.layout_play_detail);
            holder.topUpDetailLayout = convertView.findViewById(R.id.layout_top_up_detail);

            holder.period = convertView.findViewById(R.id.tv_period);
            holder.remainTime = convertView.findViewById(R.id.tv_remain_time);
            holder.receivedReward = convertView.findViewById(R.id.tv_received_reward);
            holder.playReward = convertView.findViewById(R.id.tv_play_reward);
            holder.playTitle = convertView.findViewById(R.id.tv_play_title);
            holder.topUpReward = convertView.findViewById(R.id.tv_top_up_reward);
            holder.topUpTitle = convertView.findViewById(R.id.tv_top_up_title);

            convertView.setOnClickListener(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This must be set on every bind, new or recycled, because onClick reads the task from the
        // holder, and a reused row would otherwise open the task it showed before.
        holder.task = bean;

        if (bean.isCategoryType()) {
            holder.categoryText.setText(bean.category);
        } else {
            holder.nameText.setText(bean.name);
            holder.period.setText(bean.period);
            holder.remainTime.setText(bean.remain_time);

            ImageLoader.getInstance().loadImageSized(ImageLoader.resolveUrl(bean.app_logo), holder.iconView,
                    ImageLoader.halfScreenHeight, ImageLoader.halfScreenHeight, false);

            //新手任务
            if (holder.task.brand_new) {
                holder.brandNewSymbol.setVisibility(View.VISIBLE);
            } else {
                holder.brandNewSymbol.setVisibility(View.GONE);
            }

            // Ongoing tasks hide both the easy badge and the high-return text, and other tasks
            // take each from its own flag. Every branch sets visibility explicitly so that a
            // recycled row never keeps a badge from an earlier task.
            if (holder.task.isGoingState()) {
                holder.highBackText.setVisibility(View.GONE);
                holder.easySymbol.setVisibility(View.GONE);
            } else {
                if (holder.task.easy) {
                    holder.easySymbol.setVisibility(View.VISIBLE);
                } else {
                    holder.easySymbol.setVisibility(View.GONE);
                }
                if (holder.task.haveHighBack()) {
                    holder.highBackText.setText(holder.task.high_back_info);
                    holder.highBackText.setVisibility(View.VISIBLE);
                } else {
                    holder.highBackText.setVisibility(View.GONE);
                }
            }

            // The play and top-up sections are independent, so a task may show either, both or
            // neither.
            if (bean.havePlayTask()) {
                holder.playDetailLayout.setVisibility(View.VISIBLE);
                holder.playReward.setText(bean.reward_play);
                holder.playTitle.setText(bean.play_title);
            } else {
                holder.playDetailLayout.setVisibility(View.GONE);
            }
            if (bean.haveTopUpTask()) {
                holder.topUpDetailLayout.setVisibility(View.VISIBLE);
                holder.topUpReward.setText(bean.reward_top_up);
                holder.topUpTitle.setText(bean.top_up_title);
            } else {
                holder.topUpDetailLayout.setVisibility(View.GONE);
            }

            // Only ongoing tasks show the state label and received reward, and other tasks clear
            // the text so that a recycled row shows no stale amount.
            if (bean.isGoingState()) {
                holder.stateText.setVisibility(View.VISIBLE);
                holder.receivedReward.setText(bean.reward_received);
            } else {
                holder.stateText.setVisibility(View.GONE);
                holder.receivedReward.setText("");
            }
        }

        if (bean.isCategoryType()) {
            // The header at position 0 hides its top divider, so nothing is drawn above the first
            // group. A header at a later position, such as 5, shows the divider to separate it
            // from the rows above.
            if (position == 0) {
                holder.dividerTop.setVisibility(View.GONE);
            } else {
                holder.dividerTop.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    public static class ViewHolder implements View.OnClickListener {
        public CplTaskBean task;
        public ImageView iconView;
        public TextView categoryText;
        public TextView nameText;
        public TextView remainTime;
        public TextView stateText;

        public TextView highBackText;
        public View dividerTop;
        public View easySymbol;
        public View brandNewSymbol;

        public View playDetailLayout;
        public View topUpDetailLayout;

        public TextView period;
        public TextView receivedReward;
        public TextView playReward;
        public TextView playTitle;
        public TextView topUpReward;
        public TextView topUpTitle;

        @Override
        public void onClick(View v) {
            // Header rows have no details screen, so tapping them does nothing.
            if (task.isCategoryType()) {
                return;
            }
            Context context = v.getContext();
            Intent intent = new Intent(context, CPLTaskDetailsActivity.class);
            intent.putExtra("id", task.task_id);
            try {
                // The Boolean stored under tag1 is passed on as show_guide and then reset to
                // false, so it applies to one launch only. With no tag set, the unboxing throws,
                // the exception is swallowed and the extra is left out.
                boolean noGuide = (Boolean) v.getTag(R.id.tag1);
                v.setTag(R.id.tag1, false);
                intent.putExtra("show_guide", noGuide);
            } catch (Exception e) {
                // ignore exception
            }
            context.startActivity(intent);
        }
    }
}
