package com.hz.mobile.game.sdk.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

/**
 * 推荐游戏: one game the server suggests; "去试玩" opens its detail page.
 */
public class GameRecommendDialog extends AdDialog {

    private ImageView iconView;
    private TextView nameText;
    private TextView rewardText;
    private TextView playButton;
    private String adId;
    private String name;
    private String reward;
    private String icon;

    public GameRecommendDialog(Activity activity) {
        super(activity);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    public void setAdInfo(String adId, String name, String reward, String icon) {
        this.adId = adId;
        this.name = name;
        this.reward = reward;
        this.icon = icon;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_game_recommend;
    }

    @Override
    protected void bindViews() {
        iconView = findViewById(R.id.iv_icon);
        nameText = findViewById(R.id.tv_name);
        rewardText = findViewById(R.id.tv_reward);
        playButton = findViewById(R.id.tv_play);
    }

    @Override
    protected void initData() {
        GlideUtils.with(getContext(), icon, iconView);
        nameText.setText(name);
        rewardText.setText("最高可赚" + reward + "元");
        playButton.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }
            dismiss();
            QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_GAME_DETAILS", adId);
        });
    }
}
