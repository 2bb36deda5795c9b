/*
 * Supplies PopupText rows to the reward dialog's list. It inflates a row layout with the dialog's
 * context and fills the title and action text in fixed colours. rewardItems is set from outside,
 * and until then the list has no rows. getItem and getItemId return placeholders, so row data is
 * read only through rewardItems.
 */
package app.novel.guide.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.List;

import app.novel.util.ResourceUtils;

public class RewardItemAdapter extends BaseAdapter {

    public final RewardDialogView dialog;

    public List<PopupText> rewardItems;

    public RewardItemAdapter(RewardDialogView dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return rewardItems != null ? rewardItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is passed in. Otherwise it inflates a new one with the
        // parent's layout params, without attaching it.
        convertView = null != convertView ? convertView : LayoutInflater.from(dialog.getContext()).inflate(R.layout.novel_new_act_adopt_dlg_item, parent, false);
        // Texts are filled only when the list has entries, but the row background below is set
        // either way.
        if (rewardItems != null && rewardItems.size() > 0) {
            ((TextView) convertView.findViewById(R.id.reward_item_title)).setText(rewardItems.get(position).title);
            ((TextView) convertView.findViewById(R.id.reward_item_title)).setTextColor(ResourceUtils.getColor(R.color.download_item_title_color));
            ((TextView) convertView.findViewById(R.id.reward_item_subtitle)).setText(rewardItems.get(position).actionText);
            ((TextView) convertView.findViewById(R.id.reward_item_subtitle)).setTextColor(ResourceUtils.getColor(R.color.novel_color_999999_shelf));
        }
        convertView.setBackgroundDrawable(dialog.getResources().getDrawable(R.drawable.novel_private_reward_item_bg));
        return convertView;
    }


}
