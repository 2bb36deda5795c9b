/*
 * Full-screen login by phone number and SMS code, wrapped around a BaseDialog that the constructor
 * builds, fills with views (initViews) and then wires up (initListeners). Two text watchers keep
 * the phoneEntered and loginEnabled flags and the button backgrounds in step with the input
 * fields. The send-code and login clicks check the input, queue a LoginTipDialog through
 * DialogQueueManager when it is bad, and otherwise pass it to listeners the caller sets through
 * the chained setters. The backMode value "closeBack" makes the dialog impossible to leave with
 * the back key and hides the toolbar. The context is cast to Activity in several places, so it
 * must be an Activity.
 */
package com.hz.wzsdk.core.ui.dialog.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.display.DensityUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.activity.WebViewActivity;

public class FullLoginDialog {

    public static final String STYLE_FIRST  = "0";
    public static final String STYLE_SECOND = "1";
    public static final String STYLE_THIRD  = "2";
    /**
     * Cast to Activity for tip dialogs, the ad flow and hiding the keyboard, so a non-Activity
     * context fails at the first of those calls.
     */
    private final Context context;

    private final View contentView;

    private TextView sendSmsButton;

    private TextView loginButton;

    private TextView agreementText;

    private CheckBox agreeCheckBox;

    private EditText phoneInput;

    private EditText smsCodeInput;

    private CustomToolBar toolBar;

    private TextView privacyText;

    /**
     * True only while both the phone and code fields are non-empty, as set by the two watchers;
     * onLoginClick does nothing while it is false.
     */
    private boolean loginEnabled;

    private LoginTipDialog tipDialog;

    /**
     * Whether the phone field holds any text; the code watcher changes login state only while this
     * is true.
     */
    private boolean phoneEntered;

    private SmsSendListener smsListener;

    private PhoneLoginListener loginListener;

    private final BaseDialog dialog;

    /**
     * Called with a null view, both from the toolbar back button and from the dialog's cancel
     * callback.
     */
    private View.OnClickListener cancelListener;

    private static final int TYPE_DEFAULT = 1;

    /**
     * The value "closeBack" blocks cancelling, swallows the back key and hides the toolbar; null,
     * empty or any other value leaves all three in their normal state.
     */
    private String       backMode;

    public FullLoginDialog(Context aContext,String aBackMode) {
        this.context = aContext;
        backMode = aBackMode;
        phoneEntered = false;
        dialog = new BaseDialog(context, R.style.ActionSheetDialogStyle);
        contentView = View.inflate(context, R.layout.login_user_full_dialog_layout, null);
        dialog.setContentView(contentView);
        dialog.applyFullScreenLayout();
        // Cancelable for null, empty or any backMode other than "closeBack".
        dialog.setCancelable(TextUtils.isEmpty(backMode) || !"closeBack".equals(backMode) );
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
        if("closeBack".equals(backMode)){
            // Besides setCancelable(false), this listener returns true for every back-key event,
            // whether down or up, so the dialog never sees it.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        return true; //Consume the event to prevent dismissal
                    }
                    return false; //Let the event propagate
                }
            });
        }
        // Must run before initListeners, which attaches listeners to the view fields that
        // initViews assigns; in the other order those fields are still null.
        initViews();
        initListeners();
        // Records a throttled login-attempt statistic with an empty extra value each time a dialog
        // is built.
        DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.TRY_LOGIN.key, "");
    }

    public FullLoginDialog setFrom(String loginFrom) {
        if (!TextUtils.isEmpty(loginFrom)) {
            if (loginFrom.equals(STYLE_FIRST) ) {
            }
        }
        return this;
    }

    /**
     * An empty phone is ignored with no feedback; a badly formed one queues a WRONG_NUMBER tip;
     * only a number that RegexUtils.isMobileExact accepts reaches smsListener.
     */
    private void onSendSmsClick(View aView) {
        String phoneNum = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phoneNum)){ return; }
        if (!RegexUtils.isMobileExact(phoneNum)) {
            // tipDialog is replaced on every failed check, so it always holds the most recent tip.
            tipDialog = new LoginTipDialog.LoginTipBuilder().buildWithStyle((Activity) context, LoginTipDialog.LoginTipDialogStyle.WRONG_NUMBER);
            DialogQueueManager.INSTANCE.addTask((Activity) context, tipDialog, true);
            return;
        }
        if (smsListener != null) {
            smsListener.onSendSms(aView, phoneNum);
            // Focus moves to the code field only when a listener received the request.
            smsCodeInput.requestFocus();
        }
    }

    /**
     * Checks run in a fixed order: the enabled flag, the agreement checkbox (toast), the phone
     * format, a non-empty code, and then the listener. For example, a phone of "123" with a code
     * of "4" and the box checked gives a WRONG_NUMBER tip, and onLogin is not called.
     */
    private void onLoginClick(View aView) {
        if(!loginEnabled){ return;}
        if (!agreeCheckBox.isChecked()) {
            ToastUtils.toast(R.string.hzwz_tips_no_argee);
            return;
        }
        String phoneNum = phoneInput.getText().toString();
        // The watchers only check that the field is non-empty, so the format has to be checked
        // again here.
        if(TextUtils.isEmpty(phoneNum) || !RegexUtils.isMobileExact(phoneNum)){
            tipDialog = new LoginTipDialog.LoginTipBuilder().buildWithStyle((Activity) context, LoginTipDialog.LoginTipDialogStyle.WRONG_NUMBER);
            DialogQueueManager.INSTANCE.addTask((Activity) context, tipDialog, true);
            return;
        }
        String code = smsCodeInput.getText().toString();
        if(TextUtils.isEmpty(code)){
            tipDialog = new LoginTipDialog.LoginTipBuilder().buildWithStyle((Activity) context, LoginTipDialog.LoginTipDialogStyle.VERIFICATION_FAIL);
            DialogQueueManager.INSTANCE.addTask((Activity) context, tipDialog, true);
            return;
        }
        if (loginListener != null) {
            loginListener.onLogin(aView, phoneNum, code);
        }
    }

    private void onAgreementClick(View aView) {
        String agreementUrl = ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getService_protocol_url();
        openWebPage(agreementUrl);
    }

    private void onPrivacyClick(View view) {
        String privacyUrl = ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getUser_protocol_url();
        openWebPage(privacyUrl);
    }

    /**
     * Same steps as the cancel callback: notify cancelListener, then dismiss.
     */
    private void onBackClick(ImageView view) {
        if (cancelListener != null) {
            cancelListener.onClick(null);
        }
        dismiss();

    }

    /**
     * Fills the container with a real-time info-flow ad for the page_bottom_outer location using
     * TYPE_DEFAULT; dismiss tears it down.
     */
    private void loadAd(ViewGroup adContainer) {
        QuickManager.INSTANCE.showRealTimeInfoFlow((Activity) context, adContainer, ContentConfig.mBaseFinalBean.getHzAdLocation().getPage_bottom_outer(), TYPE_DEFAULT,null,0,null);
    }

    private void initListeners() {
        toolBar.setOnBackClickListener(view -> onBackClick(view));
        // Of these callbacks only onCancel acts, and it follows the same path as the toolbar back
        // button.
        dialog.setDialogCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onCancel() {
                if (cancelListener != null) {
                    cancelListener.onClick(null);
                }
                dismiss();
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onResume() {

            }
        });
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty phone greys both buttons with the bg5 drawable and turns login off,
                // whatever the code field holds.
                if (s.length() < 1) {
                    sendSmsButton.setBackground(context.getResources().getDrawable(R.drawable.shape_common_button_r20_bg5));
                    phoneEntered = false;
                    loginButton.setBackground(context.getResources().getDrawable(R.drawable.shape_common_button_r20_bg5));
                    loginEnabled = false;
                } else {
                    phoneEntered = true;
                    // The send button's background follows its enabled state, which callers can
                    // change through getSendSmsButton, so editing the phone does not brighten a
                    // disabled button.
                    if(!sendSmsButton.isEnabled()){
                        sendSmsButton.setBackground(context.getResources().getDrawable(R.drawable.shape_common_button_r20_bg5));
                    }else{
                        sendSmsButton.setBackground(context.getResources().getDrawable(R.drawable.shape_common_button_r20_bg));
                    }
                    // Login is turned on here only if a code is already typed; when the code is
                    // empty, login state is left unchanged.
                    if (smsCodeInput.getText().toString().length() > 0) {
                        loginEnabled = true;
                        loginButton.setBackground(context.getResources().getDrawable(R.drawable.shape_common_button_r20_bg));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        smsCodeInput.addTextChangedListener((new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Code typed before any phone number does not change login state; the phone
                // watcher enables login later, once a number is entered.
                if (phoneEntered) {
                    if (s.length() < 1) {
                        loginButton.setBackground(context.getResources().getDrawable(R.drawable.shape_common_button_r20_bg5));
                        loginEnabled = false;
                    } else {
                        loginButton.setBackground(context.getResources().getDrawable(R.drawable.shape_common_button_r20_bg));
                        loginEnabled = true;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        }));
        sendSmsButton.setOnClickListener(view -> onSendSmsClick(view));
        loginButton.setOnClickListener(view -> onLoginClick(view));
        privacyText.setOnClickListener(view -> onPrivacyClick(view));
        agreementText.setOnClickListener(view -> onAgreementClick(view));
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets the start work even when the context is not an Activity task
     * root; any Throwable is caught, so a page that fails to open leaves the dialog as it was.
     */
    private void openWebPage(String url) {
        try {
            Intent aIntent = new Intent(context, WebViewActivity.class);
            aIntent.putExtra("url", url);
            aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(aIntent);
        }catch (Throwable e){

        }
    }

    private void initViews() {
        agreementText = contentView.findViewById(R.id.ctv_agreement);
        privacyText = contentView.findViewById(R.id.ctv_privacy);
        toolBar = contentView.findViewById(R.id.ctb_login_bar);
        phoneInput = contentView.findViewById(R.id.et_input_phone);
        smsCodeInput = contentView.findViewById(R.id.et_input_sms);
        if (!TextUtils.isEmpty(backMode) && "closeBack".equals(backMode) ) {
            toolBar.setVisibility(View.INVISIBLE);
        } else {
            toolBar.setVisibility(View.VISIBLE);
        }

        // One 14dp size span, converted to pixels, is applied to both hint strings so the hints
        // render at a fixed size.
        AbsoluteSizeSpan phoneNumberSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(14.0F),false);
        SpannableString phoneNumberString = new SpannableString(context.getResources().getString(R.string.hzwz_tips_please_input_phone_number));
        phoneNumberString.setSpan(phoneNumberSpan, 0, phoneNumberString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Wrapped in an immutable SpannedString before being set as the hint.
        phoneInput.setHint(new SpannedString(phoneNumberString));
        SpannableString inputVerificationCodeString = new SpannableString(context.getResources().getString(R.string.hzwz_tips_input_verify_code));
        inputVerificationCodeString.setSpan(phoneNumberSpan, 0, inputVerificationCodeString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        smsCodeInput.setHint(new SpannedString(inputVerificationCodeString));

        sendSmsButton = contentView.findViewById(R.id.tv_send_sms);
        loginButton = contentView.findViewById(R.id.btn_phone_login);
        agreeCheckBox = contentView.findViewById(R.id.cbox_argee);
        // The ad is loaded as soon as the views are found, before the dialog is shown.
        FrameLayout container = contentView.findViewById(R.id.full_login_user_ad);
        loadAd(container);
        int agreementStartIndex = 0;
        int agreementEndIndex = 7;
        SpannableString servicePrivacyString = new SpannableString(ResUtils.getString(R.string.hzwz_tips_login_argee));
        // 设置服务协议点击事件
        servicePrivacyString.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        openWebPage(ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getService_protocol_url());
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(ResUtils.getColor(R.color.hzwz_color_0c84));
                        ds.setUnderlineText(true);
                    }
                }, agreementStartIndex, agreementEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int privacyStartIndex = 9;
        int privacyEndIndex = 16;
        // 设置用户协议点击事件
        servicePrivacyString.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        openWebPage(ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getUser_protocol_url());
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(ResUtils.getColor(R.color.hzwz_color_0c84));
                        ds.setUnderlineText(true);
                    }
                }, privacyStartIndex, privacyEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }


    /**
     * Setters return this so the caller can chain them before calling show.
     */
    public FullLoginDialog setSmsListener(SmsSendListener aListener) {
        this.smsListener = aListener;
        return this;
    }

    public interface SmsSendListener {
        void onSendSms(View view,String telPhone);
    }

    public FullLoginDialog setLoginListener(PhoneLoginListener aListener) {
        this.loginListener = aListener;
        return this;
    }

    public interface PhoneLoginListener {
        void onLogin(View view,String telPhone, String smsCode);
    }

    public FullLoginDialog setCancelListener(View.OnClickListener aCancelListener) {
        this.cancelListener = aCancelListener;
        return this;
    }

    /**
     * Gives callers access to the send button, for example to change its enabled state; the phone
     * watcher reads that state when it picks a background.
     */
    public TextView getSendSmsButton() {
        return sendSmsButton;
    }

    /**
     * Hides the keyboard first, dismisses only if the dialog is showing, and destroys the ad flow
     * on every call, even when the dialog was already closed.
     */
    public void dismiss() {
        KeyboardUtils.hideSoftInput((Activity) context);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        QuickManager.INSTANCE.destroyRealTimeInfoFlow();
    }


}
