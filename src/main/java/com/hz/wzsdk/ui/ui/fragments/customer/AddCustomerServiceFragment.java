/*
 * Shows a customer-service QR code and a password box for a task reward. On the first remote load
 * it asks SecurityPresenter for the customer-service config, and on success it loads the returned
 * QR image into ivQrcode through GlideUtils. Tapping the animation checks storage permission,
 * snapshots frameQrcode into a PNG through ImageUtils, and after a successful save launches an
 * external app's scanner. Each save attempt also puts a throttled stat prefixed with function.
 * Entering a password and tapping the get button sends it for validation, and the presenter's
 * success or fail callback hides loading and shows a dialog or a toast.
 */
package com.hz.wzsdk.ui.ui.fragments.customer;

import permission.request.PermissionApi.PermissionCallback;
import permission.request.PermissionApi.PermissionGrantCallback;
import permission.request.PermissionApi.PermissionHelper;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.security.SecurityPresenter;
import com.hz.wzsdk.ui.ui.dialog.CommonSuccessTipsDialog;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;
import com.hz.wzsdk.ui.view.customer.SecurityView;

import java.util.List;

public class AddCustomerServiceFragment extends MainHeaderFragment implements SecurityView {

    @AutoInstantiate
    private SecurityPresenter mPresenter;

    private EditText etPassword;
    private TextView tvGet;
    private LottieAnimationView lavWxScan;
    private CustomToolBar toolBar;
    private ImageView ivQrcode;
    private FrameLayout frameQrcode;
    private PermissionRefuseDialog mPermissionRefuseDialog;
    /**
     * Used as the prefix of the stat text in saveImageFile, and set from the "key_func_param"
     * argument in initView.
     */
    String function = "";

    public static AddCustomerServiceFragment newInstance() {
        AddCustomerServiceFragment fragment = new AddCustomerServiceFragment();
        return fragment;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_add_customer_service;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(v -> onBackClick(v));
        tvGet.setOnClickListener(v -> onSearchClick(v));
        lavWxScan.setOnClickListener(v -> onClockInClick(v));

    }

    @Override
    protected void initView() {
        super.initView();
        try {
            // newInstance attaches no arguments bundle, and getArguments() then returns null, so
            // the call throws, the exception is caught, and function keeps "".
            function = getArguments().getString("key_func_param");
        } catch (Exception e) {
            e.printStackTrace();
        }
        etPassword = (EditText) findChildViewById(R.id.et_password);
        tvGet = (TextView) findChildViewById(R.id.tv_get);
        lavWxScan = (LottieAnimationView) findChildViewById(R.id.lav_wx_scan);
        toolBar = (CustomToolBar) findChildViewById(R.id.tool_bar);
        ivQrcode = (ImageView) findViewById(R.id.iv_qrcode);
        frameQrcode = (FrameLayout) findViewById(R.id.frame_qrcode);
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // Loading stays visible until customerServiceSuccess or customerServiceFail hides it.
        showLoading(null);
        mPresenter.requestCustomerService(1);
    }

    private void onClockInClick(View view) {
        // A tap that ClickUtils reports as a fast double click is dropped, so a quick burst of
        // taps asks for permission or saves only once.
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        checkPermission();
    }


    // Saving the QR code needs storage access; ask for it first if missing
    private void checkPermission() {
        String[] permission = PermissionUtils.getExternalStoragePermission(getContext());
        // With every permission already held, the save runs directly; otherwise a request runs and
        // the save happens in onGranted.
        if (!PermissionHelper.hasPermissions(getContext(), permission)) {
            PermissionHelper.with(getContext())
                    .permissions(permission)
                    .callback(new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean isAll) {
                            saveImageFile();
                        }

                        @Override
                        public void onDenied(final List<String> permissions, boolean isNeverAsk) {
                            // A plain denial does nothing. Only when the system will no longer
                            // prompt is the refuse dialog shown, and its confirm button requests
                            // the same permission list again and saves if that grant succeeds.
                            if (isNeverAsk) {
                                mPermissionRefuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(_mActivity, "请打开文件读写权限，否则将无法使用此功能！", new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                                    @Override
                                    public void onConfer() {
                                        PermissionHelper.requestPermissions(_mActivity, permissions, new PermissionGrantCallback() {
                                            @Override
                                            public void onGranted() {
                                                // mPermissionRefuseDialog is read inside its own
                                                // callback, so it must already have been assigned
                                                // from showPermissionRefuseDialog's return value
                                                // before the user can press a button.
                                                mPermissionRefuseDialog.dismiss();
                                                saveImageFile();
                                            }

                                            @Override
                                            public void onDenied() {

                                            }
                                        });
                                    }

                                    @Override
                                    public void onIgnore() {
                                        mPermissionRefuseDialog.dismiss();
                                    }
                                });
                                mPermissionRefuseDialog.show();
                            }
                        }
                    });
        } else {
            saveImageFile();
        }
    }

    private void onBackClick(ImageView v) {
        pop();
    }

    private void getPasswordPocket() {
        // The text is sent as entered, with no trimming, so a password made only of spaces passes
        // the empty check.
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.toast("请输入口令");
            return;
        }
        showLoading();
        // The first argument is 2 here and 1 in GroupPasswordFragment. The presenter answers
        // through validatePasswordSuccess or validatePasswordFail, and both hide the loading shown
        // just above.
        mPresenter.validatePassword(2, password);
    }

    private void saveImageFile() {
        // The drawing cache is turned on once and then built before each read, so the bitmap
        // reflects the frame's current content.
        if (!frameQrcode.isDrawingCacheEnabled()) {
            frameQrcode.setDrawingCacheEnabled(true);
        }
        frameQrcode.buildDrawingCache();
        // A non-empty result path counts as success and leads straight to the scanner launch; null
        // or empty counts as failure.
        String result = ImageUtils.saveFilePng(getContext(), frameQrcode.getDrawingCache());
        if (!TextUtils.isEmpty(result)) {
            ToastUtils.toast("图片保存成功!");
            toWeChatScanDirect();
        } else {
            ToastUtils.toast("图片保存失败!!!");
        }

        // The stat is put after every save attempt, whether it succeeded or failed, with function
        // as the text prefix; DelayPutStatHelper throttles repeats.
        DelayPutStatHelper.getInstance().putThrottled("Group_EnterCustomerService", function + "加微信群口令红包(进入 [二维码])");

    }

    private void showSuccessDialog() {
        new CommonSuccessTipsDialog(_mActivity, "校验成功", "任务已完成，请返回任务页领取奖励~").show();
    }

    private void onSearchClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        getPasswordPocket();
    }

    @Override
    public void customerServiceFail(String tips) {
        // After a failure the QR image is never loaded, because only onFirstLoadRemoteData
        // requests the config.
        hideLoading(null);
        ToastUtils.toast(tips);
        showErrorView();
    }

    @Override
    public void customerServiceSuccess(ContactServiceBean data) {
        hideLoading(null);
        // A null payload is handled like a failure, even though the presenter reported success.
        if (data == null) {
            showErrorView();
            return;
        }
        hideErrorView();
        GlideUtils.with(mContext, data.getQrCode(), ivQrcode);
    }


    @Override
    public void validatePasswordSuccess() {
        if (etPassword != null) {
            // The field is cleared only on success, so after a failed attempt the user can edit
            // the entered text; the null check covers a callback arriving before initView has run.
            etPassword.getEditableText().clear();
        }
        hideLoading();
        showSuccessDialog();
    }

    @Override
    public void validatePasswordFail(String tips) {
        hideLoading();
        ToastUtils.toast(tips);
    }

    // Opens WeChat straight on its scanner screen
    public void toWeChatScanDirect() {
        // Any exception from building or starting the intent, such as ActivityNotFoundException
        // when the target app is missing, is caught and reported by a toast. The image is already
        // saved at that point.
        try {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setComponent(cmp);
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            // NEW_TASK allows the launch from getContext() even when that is not an Activity, and
            // CLEAR_TOP reuses an existing instance of the target activity instead of stacking a
            // new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("android.intent.action.VIEW");
            getContext().startActivity(intent);
        } catch (Exception e) {
            ToastUtils.toast("图片保存成功!\n调取微信失败，请手动打开微信扫一扫。");
            Log.e("pgaipc669", "" + e);
            e.printStackTrace();
        }
    }

}
