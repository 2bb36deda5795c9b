/*
 * Collects a user's real name and ID card number in a bottom-anchored dialog and submits them
 * through RealNamePresenter. Once the views are bound, it asks the presenter for any existing
 * record, and showRealName uses that record to prefill the two fields. The confirm button runs
 * local checks and then calls submitIdCard. The view callbacks showSuccess and showError pass the
 * outcome to an optional RealNameListener, and only success closes the dialog.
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
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.core.LoginContract;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.entity.realname.WxRealNameBean;
import com.hz.wzsdk.core.task.realname.RealNamePresenter;

/**
 * wz微信认证信息
 */

public class WxRealNameDialog
        extends AdDialog
        implements LoginContract.ViewContract.RealNameView, View.OnClickListener, DialogInterface.OnCancelListener, DialogInterface.OnKeyListener {



    @AutoInstantiate
    private RealNamePresenter presenter;

    private TextView confirmButton;

    private EditText nameInput;
    private EditText idCardInput;

    private WxRealNameDialog.RealNameListener listener;

    /**
     * The listener may be null, and each place that uses it checks for that first.
     */
    public WxRealNameDialog(Activity activity, WxRealNameDialog.RealNameListener listener) {
        super(activity, 0L);
        this.listener = listener;


        // Tapping outside the dialog or pressing back cancels it, and the dialog is anchored to
        // the bottom of the screen.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        showWithGravity(Gravity.BOTTOM, 1.0);
    }


    /**
     * Hides the keyboard, reads both fields and checks them in a fixed order: an empty ID, then an
     * empty name, then an invalid ID, then an invalid name. Only input that passes all four checks
     * reaches submitIdCard, with the ID number first and the name second. For example, a filled
     * name with an empty ID returns at the first check with no toast and nothing submitted.
     */
    private void submitForm() {
        // The keyboard is hidden before any check, so it closes even when validation stops early.
        KeyboardUtils.hideSoftInput(activityRef.get());

        String idCardNumber = idCardInput.getText().toString();
        String realName = nameInput.getText().toString();

        if (TextUtils.isEmpty(idCardNumber)) {
            return;
        }

        if (TextUtils.isEmpty(realName)) {
            return;
        }

        // The ID is checked before the name, so when both are invalid only the ID-card toast
        // appears.
        if (!IDCardUtils.validateCard(idCardNumber)) {// 首先验证身份证号码是否合法
            ToastUtils.toast("身份证号码输入错误，请检查");
            return;
        }

        if (!IDCardUtils.verifyName(realName)) {//验证姓名
            ToastUtils.toast("姓名输入错误，请检查");
            return;
        }

        presenter.submitIdCard(idCardNumber, realName);
    }

    @Override
    public void showRealName(WxRealNameBean info) {
        // A null record is ignored, and each field is overwritten only when the record's value is
        // non-empty, so a blank record leaves the user's typed text in place.
        if (info == null) {
            return;
        }
        if (!TextUtils.isEmpty(info.getName())) {
            nameInput.setText(info.getName());
        }
        if (!TextUtils.isEmpty(info.getIdCard())) {
            idCardInput.setText(info.getIdCard());
        }
    }

    @Override
    public void showSuccess() {
        // The listener hears about success before the toast and the dismiss.
        if (listener != null) {
            listener.onSuccess();
        }
        ToastUtils.toast("提交成功");
        dismiss();
    }

    @Override
    public void showRealNameError(String message) {

    }

    @Override
    public void showError(String message) {
        // On error only the listener is told, and the dialog stays open without a toast, so the
        // user can correct the input and submit again.
        if (listener != null) {
            listener.onFail(message);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onPostCreate() {
        super.onPostCreate();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wx_real_name;
    }

    /**
     * This dialog turns off the countdown, the interval display and the close button.
     */
    @Override
    protected boolean isCountdownEnabled() {
        return false;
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
    protected void bindViews() {
        nameInput = (EditText) findViewById(R.id.et_real_name_auth_name);
        idCardInput = (EditText) findViewById(R.id.et_real_name_auth_idcard);
        confirmButton = (TextView) findViewById(R.id.tv_ok);
        confirmButton.setOnClickListener(this);


        // The query runs only after both EditText fields are assigned, so a prefilled record can
        // be written into them without a null reference.
        presenter.queryRealName();
    }

    @Override
    public void onClick(View v) {
        // The confirm button is the only view that registers this class as its click listener.
        if (v.getId() == R.id.tv_ok) {
            submitForm();
        }

    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * onSuccess follows a successful submission, and onFail receives the message passed to
     * showError.
     */
    public interface RealNameListener {

        /**
         * 成功
         */
        void onSuccess();

        /**
         * 失败
         */
        void onFail(String msg);

    }


}
