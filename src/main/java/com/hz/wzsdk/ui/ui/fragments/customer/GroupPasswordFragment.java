/*
 * Shows a password box for a group reward task and a button that opens a group link taken from the
 * customer-service config. On the first remote load it requests that config from SecurityPresenter
 * and keeps it in configBean. The open button works only once configBean holds a non-empty URL;
 * otherwise it shows a toast that points the user to online service. The password flow matches
 * AddCustomerServiceFragment, except that it validates with first argument 1 and shows the success
 * dialog before hiding loading.
 */
package com.hz.wzsdk.ui.ui.fragments.customer;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.security.SecurityPresenter;
import com.hz.wzsdk.ui.ui.dialog.CommonSuccessTipsDialog;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;
import com.hz.wzsdk.ui.view.customer.SecurityView;

public class GroupPasswordFragment extends MainHeaderFragment implements SecurityView {
    @AutoInstantiate
    private SecurityPresenter mPresenter;

    private EditText etPassword;
    private TextView tvGet;
    private LottieAnimationView lavOpenGroup;
    private CustomToolBar toolBar;
    /**
     * Null until customerServiceSuccess stores a non-null result, and it stays null after a
     * failure, so onClockInClick then takes the toast branch.
     */
    private ContactServiceBean configBean;
    private String function = "";
    public static GroupPasswordFragment newInstance() {
        GroupPasswordFragment fragment = new GroupPasswordFragment();
        return fragment;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_group_password;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(v -> onBackClick(v));
        tvGet.setOnClickListener(v -> onSearchClick(v));
        lavOpenGroup.setOnClickListener(v -> onClockInClick(v));
    }

    @Override
    protected void initView() {
        super.initView();
        try {
            function = getArguments().getString("key_func_param");
        } catch (Exception e) {
            e.printStackTrace();
        }
        etPassword = (EditText) findChildViewById(R.id.et_password);
        tvGet = (TextView) findChildViewById(R.id.tv_get);
        lavOpenGroup = (LottieAnimationView) findChildViewById(R.id.lav_open_group);
        toolBar = (CustomToolBar) findChildViewById(R.id.tool_bar);
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(null);
        mPresenter.requestCustomerService(1);
    }

    private void onClockInClick(View view) {
        // A null config and an empty URL give the same toast. Only a non-empty URL puts the
        // throttled stat and starts the "JOIN_QQ_GROUP" quick action with that URL.
        if (configBean == null) {
            ToastUtils.toast("QQ群已满，请联系在线客服!");
        } else if (!TextUtils.isEmpty(configBean.getUrl())) {
            DelayPutStatHelper.getInstance().putThrottled("Group_EnterCustomerService", function + "加QQ群口令红包(进入 [链接地址])");
            QuickManager.INSTANCE.startWithAndroid(getContext(), "JOIN_QQ_GROUP",configBean.getUrl());
        } else {
            ToastUtils.toast("QQ群已满，请联系在线客服!");
        }
    }

    private void onBackClick(ImageView v) {
        pop();
    }

    private void getPasswordPocket() {
        // Empty input is stopped here with a toast before any loading is shown, so no presenter
        // callback is needed to hide it.
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.toast("请输入口令");
            return;
        }
        showLoading();
        mPresenter.validatePassword(1, password);
    }

    private void showSuccessDialog() {
        new CommonSuccessTipsDialog(_mActivity, "校验成功", "任务已完成，请返回任务页领取奖励~").show();
    }

    private void onSearchClick(View v) {
        getPasswordPocket();
    }

    @Override
    public void customerServiceFail(String tips) {
        hideLoading(null);
        ToastUtils.toast(tips);
        showErrorView();
    }

    @Override
    public void customerServiceSuccess(ContactServiceBean data) {
        hideLoading(null);
        if (data == null) {
            showErrorView();
            return;
        }
        hideErrorView();
        // This bean is what onClockInClick reads. It is set once, since only the first remote load
        // requests it.
        this.configBean = data;
    }


    @Override
    public void validatePasswordSuccess() {
        if (etPassword != null) {
            etPassword.getEditableText().clear();
        }
        // Here the dialog is shown before hideLoading, the reverse of the order in
        // AddCustomerServiceFragment.
        showSuccessDialog();
        hideLoading();
    }

    @Override
    public void validatePasswordFail(String tips) {
        // The presenter's tip text is shown as is, and the entered password is kept so the user
        // can correct it.
        hideLoading();
        ToastUtils.toast(tips);
    }
}
