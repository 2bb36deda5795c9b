/*
 * Shows a bottom sheet with an invite card that holds an app icon, app name, user ID and a QR code
 * of the share URL. The sheet can save the card as an image or share it to WeChat or QQ. Each
 * button passes an action code to handleAction, which first makes sure storage permission is held.
 * It then calls saveOrShareImage, which captures the card view to a file. The card is filled in
 * onPostCreate from the ShareConfigBean set before showing.
 */
package com.hz.wzsdk.core.ui.dialog;

import permission.request.PermissionApi.PermissionCallback;
import permission.request.PermissionApi.PermissionGrantCallback;
import permission.request.PermissionApi.PermissionHelper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.common.utils.ZxingUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.share.ShareManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * <分享邀请图片弹窗>
 */
public class InvitePictureShareDialog extends AdDialog {
    private LinearLayout contentLayout;
    private LinearLayout shareWxLayout;
    private LinearLayout shareQqLayout;
    private TextView appNameText;
    private TextView userIdText;
    private ImageView appIcon;
    private ImageView qrcodeImage;
    /**
     * Kept in a field because the callbacks made with it must reach the dialog after it has been
     * assigned.
     */
    private PermissionRefuseDialog permissionDialog;
    private LinearLayout saveLayout;
    private TextView cancelText;
    private ShareConfigBean shareConfig;

    /**
     * Shown at the bottom with a factor of 1 instead of the 0.85 the centered dialogs use.
     */
    public InvitePictureShareDialog(Activity activity) {
        super(activity, 0L);
        // 不可返回取消
        setCancelable(false);
        // 不支持点击窗口外的区域取消
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.BOTTOM, 1.);
    }

    /**
     * action 0 saves, 1 shares to WeChat, and any other value shares to QQ. The card is rendered
     * from the drawing cache of contentLayout and written to a file, whose path is then used.
     */
    private void saveOrShareImage(int action) {
        if (!contentLayout.isDrawingCacheEnabled()) {
            contentLayout.setDrawingCacheEnabled(true);
        }
        // Rebuilding the cache on each call captures the card as it looks now, not an earlier
        // render.
        contentLayout.buildDrawingCache();
        String imgPath = ImageUtils.saveBitmapFile(getContext(), contentLayout.getDrawingCache());
        // 保存
        if (action == 0) {
            // An empty path means the bitmap was not written, and only the save action reports
            // this.
            if (!TextUtils.isEmpty(imgPath)) {
                ToastUtils.toast("图片保存成功!");
            } else {
                ToastUtils.toast("图片保存失败!!!");
            }
        } else if (action == 1) {
            ShareManager.INSTANCE.shareImage(activityRef.get(), imgPath, SHARE_MEDIA.WEIXIN, ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat());
        } else {
            ShareManager.INSTANCE.shareImage(activityRef.get(), imgPath, SHARE_MEDIA.QQ, ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qq());
        }
        // 分享后关闭弹窗
        if (action != 0) {
            // Sharing closes the sheet; saving leaves it open so the user can still share.
            dismiss();
        }
    }

    /**
     * With permission already held, the action runs at once; otherwise it runs from onGranted
     * after the request.
     */
    private void handleAction(int action) {
        String[] permission = PermissionUtils.getExternalStoragePermission(getContext());
        // 是否有权限
        if (PermissionHelper.hasPermissions(getContext(), permission)) {
            saveOrShareImage(action);
        } else {
            PermissionHelper.with(getContext()).permission(permission).request(new PermissionCallback() {
                @Override
                public void onGranted(List<String> granted, boolean all) {
                    // Runs the action whether or not all requested permissions were granted.
                    saveOrShareImage(action);
                }

                @Override
                public void onDenied(List<String> denied, boolean never) {
                    // A plain denial does nothing; only a permanent one offers the settings route.
                    if (never) {
                        // Confirming opens the system permission page for the denied set; ignoring
                        // just closes the prompt.
                        permissionDialog = DialogApi.getInstance().showPermissionRefuseDialog(activityRef.get(), "请打开文件读写权限，否则将无法使用此功能！", new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                            @Override
                            public void onConfer() {
                                PermissionHelper
                                        .startPermissionActivity(activityRef.get(), denied, new PermissionGrantCallback() {
                                            @Override
                                            public void onGranted() {
                                                // When permission is granted from the settings page,
                                                // the prompt closes but the pending action is not
                                                // run again, so the user taps once more.
                                                permissionDialog.dismiss();
                                            }

                                            @Override
                                            public void onDenied() {

                                            }
                                        });
                            }

                            @Override
                            public void onIgnore() {
                                permissionDialog.dismiss();
                            }
                        });
                        permissionDialog.show();
                    }
                }
            });
        }
    }

    public void setShareConfig(ShareConfigBean shareConfig) {
        this.shareConfig = shareConfig;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invite_picture_share;
    }

    @Override
    protected void bindViews() {
        contentLayout = findViewById(R.id.ll_main_content);
        shareWxLayout = findViewById(R.id.ll_share_wx);
        shareQqLayout = findViewById(R.id.ll_share_qq);
        saveLayout = findViewById(R.id.ll_share_save);
        qrcodeImage = findViewById(R.id.iv_qrcode);
        appIcon = findViewById(R.id.iv_app_icon);
        appNameText = findViewById(R.id.tv_app_name);
        userIdText = findViewById(R.id.tv_user_id);
        cancelText = findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(v -> dismiss());
        saveLayout.setOnClickListener(view -> handleAction(0));
        // The dialog is dismissed only after the card is captured, so the card is captured while
        // it is still shown.
        shareWxLayout.setOnClickListener(view -> handleAction(1));
        shareQqLayout.setOnClickListener(view -> handleAction(2));
    }

    @Override
    protected void onPostCreate() {
        // Without a config the card keeps its layout defaults, so setShareConfig has to be called
        // before this runs.
        if (shareConfig != null) {
            GlideUtils.with(getContext(), shareConfig.getIconPath(), appIcon, DensityUtils2.dp2px(getContext(), 8));
            appNameText.setText(shareConfig.getShareAppName());
            userIdText.setText(UserInfoManager.getInstance().getUserInfo().getUserId());
            // 142dp is turned into pixels once and used for both sides, so the QR bitmap is
            // square.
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
        return false;
    }

    @Override
    protected boolean isCountdownEnabled() {
        return false;
    }
}
