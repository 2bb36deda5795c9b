/*
 * Invites the user into a core user group in one of two modes chosen by the contact's entrance
 * type. With type 1 a QR code is shown, and tapping add saves a picture of the main layout once
 * storage permission is held, then opens the WeChat scanner. Any other type hides the QR code, and
 * tapping add opens the contact URL through QuickManager, then dismisses and notifies the callback
 * two seconds later. setContact must be called before bindViews reads the contact, and initData
 * relies on bindViews having assigned the views.
 */
package com.hz.wzsdk.core.ui.dialog;

import permission.request.PermissionApi.PermissionCallback;
import permission.request.PermissionApi.PermissionHelper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;

import java.util.List;

public class UserCoreGroupDialog extends AdDialog {

    private ImageView qrCodeImage;
    private TextView noRemindText;
    private LinearLayout addLayout;
    private RelativeLayout mainLayout;
    /**
     * Null leaves the layout's default content and makes the add button do nothing after the
     * double-click guard.
     */
    private ContactServiceBean contact;
    private UserCoreGroupCallback callback;
    public static String SHOW_KEY = "USER_CORE_GROUP_DIALOG_SHOW";
    /**
     * Kept so the permission-refuse dialog can be shown on this Activity.
     */
    private Activity activity;
    /**
     * Stored in a field so the anonymous refuse callbacks can dismiss the dialog returned by
     * showPermissionRefuseDialog.
     */
    private PermissionRefuseDialog permissionDialog;
    private TextView descText;
    private TextView addServiceText;

    public interface UserCoreGroupCallback {
        void onAddCore();
    }

    public UserCoreGroupDialog(Activity activity, UserCoreGroupCallback callback) {
        super(activity);
        this.activity = activity;
        setCanceledOnTouchOutside(false);
        this.callback = callback;
        setCancelable(false);
        setWindowLayout(Gravity.CENTER, 0.85);
    }

    private void onAddClicked(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        if (contact != null) {
            if (contact.getEntranceType() == 1) {
                requestStoragePermissionAndSave();
            } else {
                QuickManager.INSTANCE.startWithAndroid(getContext(), "JOIN_QQ_GROUP", contact.getUrl());
                // Dismissal and onAddCore are delayed by 2000 ms, posted through addLayout,
                // instead of running right after the launch call.
                addLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        if (callback != null) callback.onAddCore();
                    }
                }, 2000);
            }
        }
    }

    /**
     * Captures the whole main layout, not only the QR image, as a bitmap taken from its drawing
     * cache.
     */
    private void saveQrCode() {
        if (!mainLayout.isDrawingCacheEnabled()) {
            mainLayout.setDrawingCacheEnabled(true);
        }
        mainLayout.buildDrawingCache();
        // A non-empty path from saveFilePng counts as success; an empty or null result keeps the
        // dialog open and skips the callback, so the user can tap again.
        if (!TextUtils.isEmpty(ImageUtils.saveFilePng(getContext(),
                mainLayout.getDrawingCache()))) {
            ToastUtils.toast("图片保存成功!");
            // The scanner is opened before dismissing, and a failure to open it only shows a
            // toast, so the dialog still closes and onAddCore still runs.
            openWeChatScanner();
            dismiss();
            if (callback != null) callback.onAddCore();
        } else {
            ToastUtils.toast("图片保存失败!!!");
        }

    }

    /**
     * Saves at once when permission is already held; otherwise saving waits for the grant
     * callback.
     */
    private void requestStoragePermissionAndSave() {
        final String[] externalStoragePermission = PermissionUtils.getExternalStoragePermission(getContext());
        if (!PermissionHelper.hasPermissions(getContext(), externalStoragePermission)) {
            PermissionHelper.with(getContext())
                    .permissions(externalStoragePermission)
                    .request(new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> successfulPermissions, boolean premissionDialog) {
                            saveQrCode();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions, boolean premissionDialog) {
                            // Only when the helper reports premissionDialog as true does a refuse
                            // dialog appear, offering to open settings for the denied permissions;
                            // otherwise a denial does nothing visible.
                            if (premissionDialog) {
                                permissionDialog = DialogApi.getInstance().showPermissionRefuseDialog(activity,
                                        "请打开文件读写权限，否则将无法使用此功能！", new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                                            @Override
                                            public void onConfer() {
                                                permissionDialog.dismiss();
                                                PermissionHelper.gotoSettings(getContext(), deniedPermissions);
                                            }

                                            @Override
                                            public void onIgnore() {
                                                permissionDialog.dismiss();
                                            }
                                        });
                            }
                        }
                    });
        } else {
            saveQrCode();
        }

    }

    private void onNoRemindClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // Stored through TodaySpUtils, unlike the description dialog's SPUtils flag, and no
        // callback is invoked here.
        TodaySpUtils.putBoolean(SHOW_KEY, true);
        dismiss();
    }

    public void setContact(ContactServiceBean contact) {
        this.contact = contact;
    }

    @Override
    protected void initData() {
        addLayout.setOnClickListener(v -> {
            onAddClicked(v);
        });
        noRemindText.setOnClickListener(v -> {
            onNoRemindClick(v);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_core_group;
    }

    @Override
    protected void bindViews() {
        qrCodeImage = findViewById(R.id.iv_user_core_group_qrcode);
        mainLayout = findViewById(R.id.rl_user_core_group_main);
        addLayout = findViewById(R.id.ll_user_core_group_add);
        noRemindText = findViewById(R.id.tv_user_core_group_noreminders);
        descText = findViewById(R.id.tv_desc);
        addServiceText = findViewById(R.id.tv_add_service);
        if (contact != null) {
            // Uses the same entrance-type test as onAddClicked, so the view state matches the
            // action the add button performs.
            if (contact.getEntranceType() == 1) {
                GlideUtils.with(getContext(), contact.getQrCode(), qrCodeImage);
            } else {
                qrCodeImage.setVisibility(View.GONE);
                descText.setText("点击按钮进入核心用户群,解锁更多赚钱技巧,提现审核优先到账~");
                // Clears every compound drawable on the add-service text in the non-QR mode.
                addServiceText.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
            }
        }
    }

    public void openWeChatScanner() {
        try {
            Intent intent = new Intent();

            // Targets WeChat's launcher activity explicitly and adds the scanner shortcut extra.
            intent.setComponent(new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI"));
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            // Starts in a new task and clears any activities above LauncherUI if it is already
            // running.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            getContext().startActivity(intent);
        } catch (Exception e) {
            ToastUtils.toast("调取微信失败，请手动打开微信扫一扫。");
            Log.e("pgaipc669","" + e);
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }
}
