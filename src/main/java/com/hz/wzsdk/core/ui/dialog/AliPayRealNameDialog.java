/*
 * Collects a real name, an ID-card number and an account (a mobile number or an email address) in
 * a bottom-anchored dialog, and checks them locally before handing them to the presenter's
 * submitAlipay. The presenter reports back through the RealNameView callbacks. showError and
 * showSuccess pass the outcome on to the caller's AliPayResultListener, and only success closes
 * the dialog. Creating an instance also displays it.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hz.lib.xutil.common.IDCardUtils;
import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.core.LoginContract;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.entity.realname.WxRealNameBean;
import com.hz.wzsdk.core.task.realname.RealNamePresenter;

/**
 * 支付宝账号实名认证
 */
public class AliPayRealNameDialog extends AdDialog implements LoginContract.ViewContract.RealNameView, View.OnClickListener, DialogInterface.OnCancelListener, DialogInterface.OnKeyListener {

    /**
     * Never assigned in this class; submit() dereferences it, so it must already be populated by
     * the time the submit view is tapped.
     */
    @AutoInstantiate
    private RealNamePresenter presenter;
    private EditText nameInput;
    private EditText idCardInput;
    private EditText alipayAccountInput;
    private TextView submitView;

    /**
     * May be null; every callback checks it before forwarding.
     */
    private AliPayResultListener listener3;

    public interface AliPayResultListener {
        void onSuccess();

        void onFail(String msg);
    }

    /**
     * showWithGravity runs last, so constructing the dialog also shows it at the bottom of the
     * screen; both the back key and a tap outside cancel it.
     */
    public AliPayRealNameDialog(Activity activity, AliPayResultListener listener3) {
        super(activity, 0L);
        this.listener3 = listener3;
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        showWithGravity(Gravity.BOTTOM, 1);
    }

    @Override
    protected boolean isCloseVisible() {
        return false;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return false;
    }

    @Override
    protected boolean isCountdownEnabled() {
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_alipay_real_name;
    }

    /**
     * Only the submit view gets a click listener, so onClick only ever receives tv_ok clicks from
     * these views.
     */
    @Override
    protected void bindViews() {
        nameInput = findViewById(R.id.et_real_name_auth_name);
        idCardInput = findViewById(R.id.et_real_name_auth_idcard);
        alipayAccountInput = findViewById(R.id.et_real_name_alipay_account);
        submitView = findViewById(R.id.tv_ok);
        submitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_ok) {
            submit();
        }
    }

    @Override
    protected void onPostCreate() {
        super.onPostCreate();
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        return false;
    }

    /**
     * Validation runs in a fixed order and stops at the first failure: all three fields must be
     * non-empty, then the ID card, then the name, then the account. For example, "abc" in the
     * account field passes the empty check, fails both the exact-mobile and email patterns, and
     * shows the account error toast.
     */
    private void submit() {
        KeyboardUtils.hideSoftInput(activityRef.get());
        String idCard = idCardInput.getText().toString();
        String name = nameInput.getText().toString();
        String alipayAccount = alipayAccountInput.getText().toString();
        // An empty field returns silently with no toast, so the tap appears to do nothing.
        if (TextUtils.isEmpty(idCard)) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (TextUtils.isEmpty(alipayAccount)) {
            return;
        }
        if (!IDCardUtils.validateCard(idCard)) {
            ToastUtils.toast("身份证号码输入错误，请检查");
            return;
        }
        if (!IDCardUtils.verifyName(name)) {
            ToastUtils.toast("姓名输入错误，请检查");
            return;
        }

        // The account is rejected only when it matches neither pattern.
        if (!RegexUtils.isMobileExact(alipayAccount) && !RegexUtils.isEmail(alipayAccount)) {
            ToastUtils.toast("支付宝账号输入错误，请检查");
            return;
        }

        presenter.submitAlipay(idCard, name, alipayAccount);
    }

    /**
     * Unlike showSuccess, this leaves the dialog open, so the user can correct the fields and
     * submit again.
     */
    @Override
    public void showError(String msg) {
        if (null != listener3) {
            listener3.onFail(msg);
        }
    }

    /**
     * The other two RealNameView callbacks have no effect in this dialog.
     */
    @Override
    public void showRealNameError(String msg) {

    }

    @Override
    public void showRealName(WxRealNameBean bean) {

    }

    /**
     * The listener is notified before the dialog is dismissed.
     */
    @Override
    public void showSuccess() {
        if (null != listener3) {
            listener3.onSuccess();
        }
        dismiss();
    }
}
