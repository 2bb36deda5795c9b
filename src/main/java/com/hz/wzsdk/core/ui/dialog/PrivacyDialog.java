/*
 * Shows a consent dialog whose message holds two clickable agreement links, and whose two buttons
 * report the user's choice through AgreementCallback. bindViews builds the message, puts a
 * ClickableSpan on each bracketed title and wires the buttons. Link taps go through openWebPage,
 * which starts WebViewActivityNew with the chosen address. Back and outside taps cannot close it,
 * so a button press is the only way out.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.ui.activity.WebViewActivityNew;

/**
 * 隐私协议弹窗
 */
public class PrivacyDialog extends AdDialog {

    /**
     * May be null; both button handlers check it before calling, so the dialog still closes
     * without one.
     */
    private PrivacyDialog.AgreementCallback callback;

    public PrivacyDialog(Activity activity, PrivacyDialog.AgreementCallback callback) {
        super(activity, 0L);
        this.callback = callback;
        // Cancelling is disabled before showWithGravity is called inside the constructor, so
        // constructing the dialog is enough to show it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_privacy_dialog;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindViews() {
        TextView tvProtocol = findViewById(R.id.tv_protocol);
        TextView btnAgree = findViewById(R.id.btn_agree);
        TextView btnNotAgree = findViewById(R.id.btn_not_agree);

        // Both 《用户协议》 and 《隐私政策》 must appear literally in this text, because the span ranges below
        // are found with indexOf.
        String text = "欢迎使用" + AppUtils.getAppName() + "!我们非常重视您的隐私和个人信息保护。在您使用此应用前，请认真阅读《用户协议》及《隐私政策》，您同意并接受全部条款后方可开始使用" + AppUtils.getAppName()
                + "。点击“同意”，即表示您同意本条款及用户隐私协议，并确认您已经阅读。本软件稍后需要向您申请获取相关权限，在此，我们对一些重要的权限使用做出解释说明，请您仔细阅读并充分理解。重要权限说明:";
        SpannableString spannableString = new SpannableString(text);

        // The range covers the first occurrence of the title, brackets included: if it starts at
        // index s it runs to s + 6, six being the length of 《用户协议》. This link opens the service
        // protocol address.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String url = ContentConfig.mBaseFinalBean.getWebUrlConstants()
                        .getService_protocol_url();
                openWebPage(url);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ResUtils.getColor(R.color.hzwz_color_0c84));
                ds.setUnderlineText(true);
            }
        }, text.indexOf("《用户协议》"), text.indexOf("《用户协议》") + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // This link opens the user protocol address with a company query parameter
                // appended.
                String url = ContentConfig.mBaseFinalBean.getWebUrlConstants()
                        .getUser_protocol_url();
                NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
                // The longer company value is used only when every config level down to the
                // privacy entry exists and companyShow is 0; a missing level or any other
                // companyShow value gives the short value.
                if (config != null){
                    if (config.getAppIn() != null){
                        if (config.getAppIn().getPrivacy() != null){
                            if (config.getAppIn().getPrivacy().getCompanyShow() == 0){
                                url += "?company=示例集团（以下称为\"我司\"）";
                            }else {
                                url += "?company=我司";
                            }
                        } else {
                            url += "?company=我司";
                        }
                    } else {
                        url += "?company=我司";
                    }
                } else {
                    url += "?company=我司";
                }
                openWebPage(url);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ResUtils.getColor(R.color.hzwz_color_0c84));
                ds.setUnderlineText(true);
            }
        }, text.indexOf("《隐私政策》"), text.indexOf("《隐私政策》") + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvProtocol.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so
        // neither link would open.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());

        btnNotAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss first and then notify, so the callback runs with the dialog
                // already closed.
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onOk();
                }
            }
        });
    }

    @Override
    protected boolean isCountdownEnabled() {
        return false;
    }

    /**
     * Starts WebViewActivityNew from the activity held in activityRef, passing the address under
     * the extra key "url".
     */
    private void openWebPage(String url) {
        Intent intent = new Intent();
        intent.setClass(activityRef.get(), WebViewActivityNew.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        activityRef.get().startActivity(intent);
    }

    public interface AgreementCallback {
        void onCancel();

        void onOk();
    }

    @Override
    protected boolean isCloseVisible() {
        return false;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return false;
    }

}
