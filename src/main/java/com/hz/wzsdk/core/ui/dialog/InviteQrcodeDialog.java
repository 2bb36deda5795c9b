/*
 * Shows a centered invite card with an app icon, app name, user ID and a QR code made from the
 * share URL, filled in onPostCreate from the ShareConfigBean given before showing. The save button
 * passes the same config to a new InvitePictureShareDialog, shows it, and closes this one, so
 * saving and sharing take place in that bottom sheet.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.ZxingUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;

/**
 * <二维码扫码保存弹窗>
 */
public class InviteQrcodeDialog extends AdDialog {

    private ImageView qrcodeImage;
    private ImageView appIcon;
    private TextView userIdText;
    private TextView appNameText;
    private TextView saveButton;
    private ShareConfigBean shareConfig;

    /**
     * The dialog shows itself here, centered with a 0.85 factor, and cannot be cancelled with back
     * or an outside tap.
     */
    public InviteQrcodeDialog(Activity activity) {
        super(activity, 0L);
        // 不可返回取消
        setCancelable(false);
        // 不支持点击窗口外的区域取消
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    /**
     * The config is passed on before show so the new sheet can fill its own card the same way.
     */
    private void showSharePictureDialog() {
        InvitePictureShareDialog dialog = new InvitePictureShareDialog(activityRef.get());
        dialog.setShareConfig(shareConfig);
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invite_qrcode;
    }

    public void setShareConfig(ShareConfigBean shareConfig) {
        this.shareConfig = shareConfig;
    }

    @Override
    protected void bindViews() {
        qrcodeImage = findViewById(R.id.iv_qrcode);
        appIcon = findViewById(R.id.iv_app_icon);
        appNameText = findViewById(R.id.tv_app_name);
        userIdText = findViewById(R.id.tv_user_id);
        saveButton = findViewById(R.id.tv_save_picture);
        // The sheet is shown first and this dialog dismissed after, so both use the same activity
        // from activityRef.
        saveButton.setOnClickListener(view -> {
            // 打开分享图片弹窗
            showSharePictureDialog();
            dismiss();
        });
    }

    @Override
    protected void onPostCreate() {
        // With no config set, the card keeps its layout defaults; the icon gets 8dp in pixels and
        // the QR code is 142dp square.
        if (shareConfig != null) {
            GlideUtils.with(getContext(), shareConfig.getIconPath(), appIcon, DensityUtils2.dp2px(getContext(), 8));
            appNameText.setText(shareConfig.getShareAppName());
            userIdText.setText(UserInfoManager.getInstance().getUserInfo().getUserId());
            int size = DensityUtils2.dp2px(getContext(), 142);
            qrcodeImage.setImageBitmap(ZxingUtils.generateQrcodeBitmap(shareConfig.getShareUrl(), size, size));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean shouldShowIntervals() {
        return false;
    }

    @Override
    protected boolean isCloseVisible() {
        // Unlike the share sheet and the exit prompt, this dialog asks for the close control,
        // since it has no cancel button of its own.
        return true;
    }

    @Override
    protected boolean isCountdownEnabled() {
        return false;
    }
}
