/*
 * Shows a centred, non-cancelable dialog that collects a name and an ID-card number, validates
 * them locally, and passes them to the presenter's submitRealName. The presenter answers through
 * showError or showSuccess. Each of these forwards to the caller's AuthResultListener and then
 * dismisses the dialog. A dedicated close button reports onClose and dismisses as well, so within
 * this class every exit from the dialog notifies the listener first. Constructing the dialog also
 * shows it.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hz.lib.xutil.common.IDCardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.core.LoginContract;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.entity.realname.WxRealNameBean;
import com.hz.wzsdk.core.task.realname.RealNamePresenter;

/**
 * 实名认证
 */
public class AuthRealNameDialog extends AdDialog implements LoginContract.ViewContract.RealNameView, View.OnClickListener, DialogInterface.OnCancelListener, DialogInterface.OnKeyListener {

    /**
     * Never assigned here; submit() dereferences it, so it must be populated before the start view
     * is tapped.
     */
    @AutoInstantiate
    private RealNamePresenter presenter;
    /**
     * These are typed as TextView; the code only uses getText, setHint and focus listeners on
     * them, and all of these exist on TextView.
     */
    private TextView nameInput;
    private TextView idCardInput;
    private TextView startView;
    private Button closeButton2;

    /**
     * May be null; each callback null-checks it.
     */
    private AuthResultListener listener4;

    public interface AuthResultListener {
        void onSuccess();

        void onFail(String msg);

        void onClose();
    }

    /**
     * Back-key and outside-tap cancellation are both switched off. Within this class, the dialog
     * closes only through the close button or a presenter result.
     */
    public AuthRealNameDialog(Activity activity, AuthResultListener listener4) {
        super(activity, 0L);
        this.listener4 = listener4;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85f);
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
        return R.layout.dialog_real_name_auth;
    }

    /**
     * The start and close views share this dialog as their click listener, and onClick tells them
     * apart by view id.
     */
    @Override
    protected void bindViews() {
        closeButton2 = findViewById(R.id.btn_real_name_auth_close);
        nameInput = findViewById(R.id.et_real_name_auth_name);
        idCardInput = findViewById(R.id.et_real_name_auth_idcard);

        startView = findViewById(R.id.tv_real_name_auth_start);
        startView.setOnClickListener(this);
        closeButton2.setOnClickListener(this);

        // The hint is cleared while the field has focus, and a fixed hint string is restored on
        // blur. That string replaces any hint set in the layout.
        nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (isFocus) {
                    nameInput.setHint("");
                } else {
                    nameInput.setHint("请输入姓名");
                }
            }
        });

        idCardInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (isFocus) {
                    idCardInput.setHint("");
                } else {
                    idCardInput.setHint("请输入身份证");
                }
            }
        });
    }

    /**
     * onClose fires before dismiss, so the listener runs while the dialog is still showing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_real_name_auth_close) {
            if (null != listener4) {
                listener4.onClose();
            }
            dismiss();
        } else if (id == R.id.tv_real_name_auth_start) {
            submit();
        }
    }

    /**
     * Every display is logged at error level after the base show completes.
     */
    @Override
    public void show() {
        super.show();
        Log.e("pgaipc666","实名认证弹框--->show()");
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
     * Validation stops at the first failure. Empty fields return silently, and the ID card is
     * checked before the name, so when both are invalid only the ID-card toast appears. Unlike the
     * account dialog, this one does not hide the soft keyboard first.
     */
    private void submit() {
        String idCard = idCardInput.getText().toString();
        String name = nameInput.getText().toString();
        if (TextUtils.isEmpty(idCard)) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (!IDCardUtils.validateCard(idCard)) {
            ToastUtils.toast("身份证信息输入错误，请检查");
            return;
        }
        if (!IDCardUtils.verifyName(name)) {
            ToastUtils.toast("姓名输入错误，请检查");
            return;
        }
        presenter.submitRealName(idCard, name);
    }

    /**
     * A failure both notifies and dismisses, so retrying needs a new dialog instance.
     */
    @Override
    public void showError(String msg) {
        if (null != listener4) {
            listener4.onFail(msg);
        }
        dismiss();
    }

    @Override
    public void showRealNameError(String msg) {

    }

    @Override
    public void showRealName(WxRealNameBean bean) {

    }

    /**
     * The listener is notified first, then the dialog closes.
     */
    @Override
    public void showSuccess() {
        if (null != listener4) {
            listener4.onSuccess();
        }
        dismiss();
    }
}
