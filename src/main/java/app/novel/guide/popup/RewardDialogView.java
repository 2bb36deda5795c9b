/*
 * Reward summary dialog body built from a JSON string. The constructor inflates the layout, wires
 * both buttons and a scroll listener, then calls bindRewards. bindRewards parses the JSON into
 * title texts, a more-details URL and a list of PopupText rows, which it feeds to
 * RewardItemAdapter. applyTheme then recolours the views. A click on either button reports an
 * event and finishes the hosting activity, and empty or unparseable input also finishes it.
 */
package app.novel.guide.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.novel.util.NovelUtils;
import app.novel.util2.ReaderUtils;

@SuppressLint({"ViewConstructor"})
public class RewardDialogView extends FrameLayout implements View.OnClickListener {
    public Context context;
    public String moreUrl;
    public String rewardsJson;
    public ListView rewardList;
    public RewardItemAdapter rewardAdapter;
    public TextView titleView;
    public TextView subtitleView;
    public View rootView;
    public View divider;
    public View verticalDivider;
    public View gradientTop;
    public View gradientBottom;
    public TextView moreButton;
    public TextView knownButton;

    // The activity must be the dialog's host, because empty or broken JSON and every button click
    // finish it through the stored context.
    public RewardDialogView(Activity activity, String rewardsJson) {
        super(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = inflater.inflate(R.layout.novel_new_act_adopt_dlg_layout, this, true);
        this.rootView = content.findViewById(R.id.new_act_dlg_root);
        this.titleView = (TextView) content.findViewById(R.id.new_act_title);
        this.subtitleView = (TextView) content.findViewById(R.id.new_act_subtitle);
        this.rewardList = (ListView) content.findViewById(R.id.new_act_reward_list);
        this.gradientTop = content.findViewById(R.id.new_act_list_gradient_top);
        this.gradientBottom = content.findViewById(R.id.new_act_list_gradient_bottom);
        this.rewardList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.moreButton = (TextView) content.findViewById(R.id.new_act_reward_more);
        this.moreButton.setOnClickListener(this);
        this.knownButton = (TextView) content.findViewById(R.id.new_act_reward_known);
        this.knownButton.setOnClickListener(this);
        this.divider = content.findViewById(R.id.new_act_div_line);
        this.verticalDivider = content.findViewById(R.id.new_act_div_line_ver);
        // The scroll listener receives this view; the static getters below return this view's
        // list, gradients, adapter and divider.
        this.rewardList.setOnScrollListener(new RewardListScrollListener(this));
        // context and rewardsJson must both be set before bindRewards runs, because it reads both.
        this.context = activity;
        this.rewardsJson = rewardsJson;
        bindRewards();
    }

    public static ListView getRewardList(RewardDialogView dialogView) {
        return dialogView.rewardList;
    }

    public static View getGradientTop(RewardDialogView dialogView) {
        return dialogView.gradientTop;
    }

    public static RewardItemAdapter getRewardAdapter(RewardDialogView dialogView) {
        return dialogView.rewardAdapter;
    }

    public static View getGradientBottom(RewardDialogView dialogView) {
        return dialogView.gradientBottom;
    }

    // Each view is null-checked before it gets its background or text colour, so a layout that
    // lacks one of these ids is tolerated.
    public void applyTheme() {
        if (this.rootView != null) {
            this.rootView.setBackgroundDrawable(getResources().getDrawable(R.drawable.novel_private_reward_dlg_bg));
        }
        if (this.titleView != null) {
            this.titleView.setTextColor(NovelUtils.getColor(R.color.novel_color_000000));
        }
        if (this.moreButton != null) {
            this.moreButton.setTextColor(NovelUtils.getColor(R.color.novel_color_000000));
        }
        if (this.knownButton != null) {
            this.knownButton.setTextColor(NovelUtils.getColor(R.color.novel_color_000000));
        }
        if (this.subtitleView != null) {
            this.subtitleView.setTextColor(NovelUtils.getColor(R.color.novel_color_ee6420_day));
        }
        if (this.gradientBottom != null) {
            this.gradientBottom.setBackgroundDrawable(getResources().getDrawable(R.drawable.novel_private_reward_list_gradient_bottom));
        }
        if (this.gradientTop != null) {
            this.gradientTop.setBackgroundDrawable(getResources().getDrawable(R.drawable.novel_private_reward_list_gradient_top));
        }
        if (this.divider != null) {
            this.divider.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_e6e6e6));
        }
        if (this.verticalDivider != null) {
            this.verticalDivider.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_e6e6e6));
        }
    }

    public void bindRewards() {
        // Null or empty JSON finishes the hosting activity and returns before any view or adapter
        // is set up.
        if (TextUtils.isEmpty(this.rewardsJson)) {
            ((Activity) this.context).finish();
            return;
        }
        List<PopupText> rewards = new ArrayList<>();
        try {
            JSONObject content = new JSONObject(this.rewardsJson);
            this.titleView.setText(content.optString("title"));
            this.subtitleView.setText(content.optString("totalRewardsText"));
            this.moreButton.setText(content.optString("leftBtnText"));
            this.knownButton.setText(content.optString("rightBtnText"));
            this.moreUrl = content.optString("moreUrl");
            // A missing or non-array rewards key yields null and leaves the list empty. An element
            // that is not an object makes getJSONObject throw, which lands in the catch below.
            JSONArray jsonArr = content.optJSONArray("rewards");
            if (jsonArr != null) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject jsonObj = jsonArr.getJSONObject(i);
                    // Each row gets text from the text key and actionText from the subtext key;
                    // absent keys become empty strings through optString.
                    PopupText action = new PopupText(this, null);
                    action.text = jsonObj.optString("text");
                    action.actionText = jsonObj.optString("subtext");
                    rewards.add(action);
                }
            }
        } catch (Exception e) {
            ((Activity) this.context).finish();
            e.printStackTrace();
        }
        this.rewardAdapter = new RewardItemAdapter(this);
        // More than three rows fix the list height to the 175dp dimension: four rows get that
        // height, while three keep the layout's own height. The cast assumes the list sits inside
        // a RelativeLayout.
        if (rewards.size() > 3) {
            int heightPx = (int) getResources().getDimension(R.dimen.novel_dimens_175dp);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.rewardList.getLayoutParams();
            layoutParams.height = heightPx;
            this.rewardList.setLayoutParams(layoutParams);
        }
        // Rows are handed to the adapter before the adapter is attached to the list.
        this.rewardAdapter.rewardItems = rewards;
        this.rewardList.setAdapter(this.rewardAdapter);
        applyTheme();
        // The show event is sent on every path that reaches here, including after a parse failure
        // has already finished the activity.
        NovelUtils.sendNovelEvent("835", "show", "view_rewards", "");
    }

    // The more button runs moreUrl through ReaderUtils.processText, stores the result back and
    // opens it in the light browser, then reports view_details. The known button only reports
    // close. Any click, including one from another id, then finishes the hosting activity when
    // context is an Activity.
    @Override
    public void onClick(View v) {
        String ubcValue = "";
        if (v.getId() == R.id.new_act_reward_more) {
            this.moreUrl = ReaderUtils.processText(this.moreUrl);
            NovelUtils.openLightBrowser(this.context, this.moreUrl);
            ubcValue = "view_details";
            NovelUtils.sendNovelEvent("835","click", "view_rewards", ubcValue);
        } else if (v.getId() == R.id.new_act_reward_known) {
            ubcValue = "close";
            NovelUtils.sendNovelEvent("835","click", "view_rewards", ubcValue);
        }
        if (this.context != null && (this.context instanceof Activity)) {
            ((Activity) this.context).finish();
        }
    }


    public static View getDivider(RewardDialogView inst) {
        return inst.divider;
    }
}
