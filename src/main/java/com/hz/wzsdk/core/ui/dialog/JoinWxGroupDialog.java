/*
 * Shows a centered dialog with a group image loaded from a URL and a save button, and neither back
 * press nor an outside touch cancels it. Tapping save checks external-storage permission and asks
 * for it if needed. It then writes the image view's drawing cache to a PNG and, if that works,
 * launches another app's launcher activity. The image URL and tip text are kept by setters and
 * applied only in bindViews, so they take effect only if set before that runs.
 */
package com.hz.wzsdk.core.ui.dialog;

import permission.request.PermissionApi.PermissionCallback;
import permission.request.PermissionApi.PermissionGrantCallback;
import permission.request.PermissionApi.PermissionHelper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;

import java.util.List;

public class JoinWxGroupDialog extends AdDialog {

    private ImageView wxGroupImage;
    private Button saveButton;
    private String imageUrl;
    private TextView stepText;
    private String tipText;
    private PermissionRefuseDialog permissionDialog;

    /**
     * Passes 0L to the base constructor and turns off back-press and outside-touch cancel before
     * showing the dialog centered at a 0.85 size factor.
     */
    public JoinWxGroupDialog(Activity activity) {
        super(activity, 0L);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.85f);

    }

    private void saveImage() {
        // The cache is switched on only when it is off, and then rebuilt so the bitmap matches
        // whatever image is loaded now.
        if (!wxGroupImage.isDrawingCacheEnabled()) {
            wxGroupImage.setDrawingCacheEnabled(true);
        }
        wxGroupImage.buildDrawingCache();
        // A null or empty path from saveFilePng counts as failure, and only a successful save goes
        // on to openWeChat.
        String filePageth = ImageUtils.saveFilePng(getContext(), wxGroupImage.getDrawingCache());
        if (!TextUtils.isEmpty(filePageth)) {
            ToastUtils.toast("图片保存成功!");
            openWeChat();
        } else {
            ToastUtils.toast("图片保存失败!!!");
        }
    }

    private void requestPermissionAndSave() {
        // If every storage permission this context needs is already held, the image is saved at
        // once; otherwise it is requested and saved from onGranted.
        final String[] permissions = PermissionUtils.getExternalStoragePermission(getContext());
        if (!PermissionHelper.hasPermissions(getContext(), permissions)) {
            PermissionHelper.with(getContext())
                    .permission(permissions)
                    .request(new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            saveImage();
                        }

                        @Override
                        public void onDenied(final List<String> permissions, boolean never) {
                            // Only a permanent denial opens the refuse dialog; an ordinary denial
                            // does nothing, so the user can tap save again to be asked again.
                            if (never) {
                                permissionDialog = DialogApi.getInstance().showPermissionRefuseDialog(activityRef.get(), "请打开文件读写权限，否则将无法使用此功能！", new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                                    @Override
                                    public void onConfer() {
                                        // Opens the system permission screen; a grant there only
                                        // closes the refuse dialog, and saving still needs another
                                        // tap on save.
                                        PermissionHelper.startPermissionActivity(activityRef.get(), permissions, new PermissionGrantCallback() {
                                            @Override
                                            public void onGranted() {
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
                                // The field is assigned before show, so the onConfer and onIgnore
                                // callbacks, which run later on user action, can dismiss this
                                // dialog.
                                permissionDialog.show();
                            }
                        }
                    });
        } else {
            saveImage();
        }
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_join_wx_group;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindViews() {
        wxGroupImage = findViewById(R.id.iv_join_wx_group_img);
        saveButton = findViewById(R.id.btn_join_wx_group_save);
        stepText = findViewById(R.id.tv_step_4);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermissionAndSave();
            }
        });
        // A null or empty URL leaves the layout's own image; otherwise the dp_13 dimension goes to
        // GlideUtils as its int argument.
        if (!TextUtils.isEmpty(imageUrl)) {
            GlideUtils.with(getContext(), imageUrl, wxGroupImage, (int) ResUtils.getDimens(R.dimen.dp_13));
        }

        // An empty tip keeps the layout's default step text.
        if (!TextUtils.isEmpty(tipText)) {
            stepText.setText(tipText);
        }
    }

    public void openWeChat() {
        try {
            Intent intent = new Intent();
            // Targets a fixed component by explicit name. NEW_TASK lets the dialog's context,
            // which may not be an Activity, start it, and CLEAR_TOP reuses an existing instance in
            // its task.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setComponent(cmp);
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            getContext().startActivity(intent);
        } catch (Exception e) {
            ToastUtils.toast("照片保存成功!\n调取微信失败，请手动打开微信扫一扫。");
            Log.e("pgaipc669", "" + e);
            e.printStackTrace();
        }

    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return false;
    }

    @Override
    protected boolean isCountdownEnabled() {
        return false;
    }
}
