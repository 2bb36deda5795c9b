package com.hz.wzsdk.wzactivities.redpocket.ui;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.utils.WithdrawalFormatter;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.redpocket.entity.VideoRedPocketBean;

/**
 * 红包到账: the opened pocket's amount, paid to Alipay.
 */
public class VideoRedPocketGetDialog extends AdDialog {

    private final VideoRedPocketBean data;
    private ImageView avatarView;
    private TextView moneyText;

    public VideoRedPocketGetDialog(Activity activity, VideoRedPocketBean data) {
        super(activity);
        this.data = data;
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_video_red_pocket_get;
    }

    @Override
    protected void bindViews() {
        avatarView = findViewById(R.id.iv_avatar);
        moneyText = findViewById(R.id.tv_money);
        GlideUtils.withAssets(getContext(), data.getAvatar(), avatarView, getContext().getResources().getDimensionPixelOffset(R.dimen.dp_38));
        moneyText.setText(WithdrawalFormatter.formatWithoutZeroDecimals(data.getMoney()) + "元");
    }

    @Override
    protected void initData() {
    }
}
