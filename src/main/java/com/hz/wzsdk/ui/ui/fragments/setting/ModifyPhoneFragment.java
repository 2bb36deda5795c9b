package com.hz.wzsdk.ui.ui.fragments.setting;

import com.hz.wzsdk.common.base.AutoInstantiate;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.account.profile.PhoneVerifyPresenter;
import com.hz.wzsdk.ui.contracts.views.PhoneVerifyView;

/**
 * Change the bound phone number ("MODIFY_PHONE"): the new number gets an SMS code, and the code
 * confirms the change.
 */
public class ModifyPhoneFragment extends BaseCoreFragment implements PhoneVerifyView {

    private static final long SMS_COUNTDOWN_MS = 60_000;

    @AutoInstantiate
    private PhoneVerifyPresenter presenter;
    private TextView mTvCurrentPhone;
    private EditText mEtPhone;
    private EditText mEtCode;
    private TextView mTvSendCode;
    private TextView mTvSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_phone;
    }

    @Override
    protected void initView() {
        CustomToolBar toolBar = findViewById(R.id.tool_bar);
        toolBar.setTitle(R.string.hzwz_text_modify_phone);
        toolBar.setOnBackClickListener(v -> pop());
        mTvCurrentPhone = findViewById(R.id.tv_current_phone);
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);
        mTvSendCode = findViewById(R.id.tv_send_code);
        mTvSubmit = findViewById(R.id.tv_submit);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvSendCode.setOnClickListener(this::onSendCodeClick);
        mTvSubmit.setOnClickListener(this::onSubmitClick);
    }

    private void onSendCodeClick(View view) {
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.toast(R.string.hzwz_tips_please_input_phone_number);
            return;
        }
        if (!RegexUtils.isMobileExact(phone)) {
            ToastUtils.toast(R.string.hzwz_tips_phone_number_wrong);
            return;
        }
        presenter.sendSmsCode(phone);
    }

    private void onSubmitClick(View view) {
        String phone = mEtPhone.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !RegexUtils.isMobileExact(phone)) {
            ToastUtils.toast(R.string.hzwz_tips_phone_number_wrong);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.toast(R.string.hzwz_tips_please_input_sms_code);
            return;
        }
        showLoading();
        presenter.modifyMobile(phone, code);
    }

    @Override
    protected void initData() {
        presenter.loadMineInfo();
    }

    @Override
    public void onMineInfoResult(MineInfo mineInfo) {
        if (mineInfo != null) {
            mTvCurrentPhone.setText(mineInfo.getMobile());
        }
    }

    @Override
    public void getSmsCodeSuccess() {
        mTvSendCode.setEnabled(false);
        presenter.startCountdown(SMS_COUNTDOWN_MS, new PhoneVerifyPresenter.CountdownListener() {
            @Override
            public void onTick(int seconds) {
                mTvSendCode.setText(getString(R.string.hzwz_text_sms_countdown, seconds));
            }

            @Override
            public void onFinish() {
                mTvSendCode.setEnabled(true);
                mTvSendCode.setText(R.string.wz_login_sms_reacquire);
            }
        });
    }

    @Override
    public void onModifyResult(boolean success, String msg) {
        hideLoading();
        if (success) {
            ToastUtils.toast(R.string.hzwz_tips_modify_phone_success);
            // the settings page shows the user info the app holds: fetch it anew, its event shows the new number
            UserInfoManager.getInstance().refreshUserInfo();
            pop();
        } else {
            ToastUtils.toast(msg);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.cancelCountdown();
        }
        super.onDestroy();
    }
}
