package sdk.core.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.download.Stage;
import com.obrevel.sdk.utils.HomeEntryBean;

import java.util.List;

import app.questiontask.StageListAdapter;

/**
 * Reward result dialog of the SDK: icon, title, reward, a hint, the task's reward stages and a
 * button; an entry bean adds a second button that opens that entry.
 */
public class RewardDialog {

    public static Dialog show(Context context, boolean cancelable, int iconId, String title, String reward,
                              String subtitle, List<Stage> stages, boolean showTimeline, boolean showWall,
                              HomeEntryBean entry, String buttonText, View.OnClickListener listener) {
        return show(context, cancelable, iconId, title, reward, subtitle, stages, showTimeline, showWall,
                entry, buttonText, listener, false, null, null);
    }

    public static Dialog show(final Context context, boolean cancelable, int iconId, String title, String reward,
                              String subtitle, List<Stage> stages, boolean showTimeline, boolean showWall,
                              final HomeEntryBean entry, String buttonText, final View.OnClickListener listener,
                              boolean showClose, String secondText, final View.OnClickListener secondListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.obrevel_reward_dialog);
        dialog.setCancelable(cancelable);
        ((ImageView) dialog.findViewById(R.id.iv_icon)).setImageResource(iconId);
        setText((TextView) dialog.findViewById(R.id.tv_title), title);
        setText((TextView) dialog.findViewById(R.id.tv_reward), reward);
        setText((TextView) dialog.findViewById(R.id.tv_subtitle), subtitle);
        ListView stageList = dialog.findViewById(R.id.lv_stages);
        if (showTimeline && stages != null && !stages.isEmpty()) {
            stageList.setAdapter(new StageListAdapter(stages));
        } else {
            stageList.setVisibility(View.GONE);
        }
        TextView button = dialog.findViewById(R.id.btn_confirm);
        if (!TextUtils.isEmpty(buttonText)) button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) listener.onClick(v);
            }
        });
        TextView second = dialog.findViewById(R.id.btn_entry);
        if (entry != null || secondListener != null) {
            second.setVisibility(View.VISIBLE);
            String text = !TextUtils.isEmpty(secondText) ? secondText : entry != null ? entry.btnText : null;
            if (!TextUtils.isEmpty(text)) second.setText(text);
            second.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (secondListener != null) secondListener.onClick(v);
                    else entry.launch(context);
                }
            });
        } else {
            second.setVisibility(View.GONE);
        }
        View close = dialog.findViewById(R.id.iv_close);
        close.setVisibility(showClose ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
