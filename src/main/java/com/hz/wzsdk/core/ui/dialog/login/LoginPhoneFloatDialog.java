/*
 * A phone-and-SMS-code login dialog that checks the user's input and hands it to caller-supplied
 * listeners; it makes no network call itself. Two text watchers keep phoneValid and loginEnabled
 * in step with the inputs and swap the send and login buttons between the grey r20_bg5 and active
 * r20_bg backgrounds. The send and login clicks both recheck the number with
 * RegexUtils.isMobileExact before calling sendSmsListener or loginListener, so those listeners
 * should be set through the chaining setters before the user taps. A mode of "closeBack" hides the
 * back icon and swallows the back key, and every dismiss also hides the soft keyboard.
 */
package com.hz.wzsdk.core.ui.dialog.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ui.activity.WebViewActivity;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

/**
 * 手机号登录对话框
 * mode 为 "closeBack" 时隐藏返回按钮并屏蔽返回键
 */
public class LoginPhoneFloatDialog extends AdDialog {

    private String mode; // "closeBack":隐藏返回区域
    private LoginListener loginListener;
    TextView privacyText;
    TextView agreementText;
    TextView andText;
    /**
     * Gate for the login click: it becomes true only when the phone field and the code field are
     * both non-empty, as tracked by the two watchers.
     */
    private boolean loginEnabled;
    Button loginButton;
    TextView sendSmsButton;
    EditText smsInput;
    EditText phoneInput;
    ImageView backButton;
    /**
     * True whenever the phone field is non-empty; it does not mean the number passed the
     * mobile-format check.
     */
    private boolean phoneValid;
    private SendSmsListener sendSmsListener;
    private View.OnClickListener dismissListener;

    public LoginPhoneFloatDialog(Activity activity, String mode){
        super(activity);
        // mode is read only in bindViews; any value other than "closeBack", null included, keeps
        // the back icon visible.
        this.mode  = mode;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showCentered(0.85f);
    }


    public interface SendSmsListener{
        void onSendSms(View view, String mobile);
    }

    public LoginPhoneFloatDialog setSendSmsListener(SendSmsListener sendSmsListener) {
        this.sendSmsListener = sendSmsListener;
        return this;
    }

    /**
     * Exposes the send button so callers can change it, for example its enabled state, which the
     * phone watcher reads when picking the button background.
     */
    public TextView getSendSmsButton() {
        return sendSmsButton;
    }

    @Override
    protected int getLayoutId(){
        return R.layout.layout_login_phone_dialog;
    }

    @Override
    protected void bindViews(){
        phoneInput = findViewById(R.id.et_input_phone);
        smsInput = findViewById(R.id.et_input_sms);
        loginButton = findViewById(R.id.btn_phone_login);
        sendSmsButton = findViewById(R.id.tv_send_sms);
        backButton = findViewById(R.id.iv_back_icon);
        agreementText = findViewById(R.id.tv_phone_agree);
        andText = findViewById(R.id.tv_and);
        privacyText = findViewById(R.id.tv_phone_privacy);

        phoneValid = false;

        if(!TextUtils.isEmpty(mode) && mode.equals("closeBack")){ // 隐藏返回区域
            backButton.setVisibility(View.GONE);
            // Registered only in closeBack mode, where the back icon is also gone; both the press
            // and the release of back are consumed.
            setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getKeyCode()==KeyEvent.KEYCODE_BACK){
                        return true;//键盘事件被拦截
                    }
                    return false;//点击事件被但前界面继续分发处理
                }
            });
        }else{
            backButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the phone greys both buttons and turns login off.
                if(s.length() < 1){
                    sendSmsButton.setBackground(getContext().getResources().getDrawable(R.drawable.shape_common_button_r20_bg5));
                    phoneValid = false;
                    loginButton.setBackground(getContext().getResources().getDrawable(R.drawable.shape_common_button_r20_bg5));
                    loginEnabled = false;
                }else{
                    phoneValid = true;
                    // A disabled send button keeps the grey background even with a number typed,
                    // so the watcher does not override a state the caller set.
                    if(!sendSmsButton.isEnabled()){
                        sendSmsButton.setBackground(getContext().getResources().getDrawable(R.drawable.shape_common_button_r20_bg5));
                    }else{
                        sendSmsButton.setBackground(getContext().getResources().getDrawable(R.drawable.shape_common_button_r20_bg));
                    }

                    // This branch only turns login on: with the phone "13800000000" typed and the
                    // code "1234" already entered, login becomes enabled, while an empty code
                    // leaves loginEnabled as it was.
                    if(smsInput.getText().toString().length() > 0) {
                        loginEnabled = true;
                        loginButton.setBackground(getContext().getResources().getDrawable(R.drawable.shape_common_button_r20_bg));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sendSmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = phoneInput.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.toast(R.string.wz_login_entry_phone_number);
                    return;
                }

                // Only non-empty, well-formed numbers reach the listener, which gets the raw text;
                // the code field takes focus only when a listener is set.
                if (!RegexUtils.isMobileExact(mobile)) {
                    ToastUtils.toast(R.string.wz_login_entry_right_phone_number);
                    return;
                }

                if(null != sendSmsListener){
                    sendSmsListener.onSendSms(v, mobile);
                    smsInput.requestFocus();
                }
            }
        });

        smsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Code changes only count once the phone is non-empty; before that, the phone
                // watcher has already left login disabled.
                if(phoneValid) {
                    if (s.length() < 1) {
                        loginButton.setBackground(getContext().getResources().getDrawable(R.drawable.shape_common_button_r20_bg5));
                        loginEnabled = false;
                    }else{
                        loginButton.setBackground(getContext().getResources().getDrawable(R.drawable.shape_common_button_r20_bg));
                        loginEnabled = true;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!loginEnabled){
                    return;
                }

                // Rechecked here because the watchers only test for non-empty text, so a malformed
                // number can still have login enabled.
                String phoneNumber = phoneInput.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.toast(R.string.wz_login_entry_phone_number);
                    return;

                }
                if (!RegexUtils.isMobileExact(phoneNumber)) {
                    ToastUtils.toast(R.string.wz_login_entry_right_phone_number);
                    return;
                }

                String sms = smsInput.getText().toString();
                if (TextUtils.isEmpty(sms)) {
                    ToastUtils.toast(R.string.wz_login_entry_sms_code);
                    return;
                }
                if(null != loginListener){
                    loginListener.onLogin(v, phoneNumber, sms);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the back icon notifies dismissListener, after the dialog is dismissed;
                // other dismiss calls do not.
                dismiss();
                if(null != dismissListener){
                    dismissListener.onClick(view);
                }
            }
        });

        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agreement text opens the service protocol link and the privacy text opens
                // the user protocol link, both read from the static ContentConfig settings.
                openWebView(ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getService_protocol_url());
            }
        });

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWebView(ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getUser_protocol_url());
            }
        });

    }

    public LoginPhoneFloatDialog setLoginListener(LoginListener loginListener){
        this.loginListener = loginListener;
        return this;
    }

    private void openWebView(String link) {
        // Any Throwable from building or starting the intent is swallowed, so a failed launch
        // leaves the dialog unchanged and shows no message.
        try {
            Intent webIntent = new Intent(activityRef.get(), WebViewActivity.class);
            webIntent.putExtra("url", link);
            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activityRef.get().startActivity(webIntent);
        } catch (Throwable e) {
        }
    }

    public interface LoginListener{
        void onLogin(View view, String mobile, String validCode);
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

    @Override
    protected boolean isCloseVisible() {
        return false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The keyboard is hidden for the host activity after the dialog closes, on every dismiss
        // path including the back icon.
        KeyboardUtils.hideSoftInput(activityRef.get());
    }

    public LoginPhoneFloatDialog setDismissListener(View.OnClickListener onClickListener){
        dismissListener = onClickListener;
        return this;
    }
}
