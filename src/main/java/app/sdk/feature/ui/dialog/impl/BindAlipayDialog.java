/*
 * Full-screen dialog that collects a real name and a payout account, optionally prefilled from the
 * constructor. initView, called from the base onCreate, wires the views and fills the fields. A
 * confirm click is throttled, checks that both fields are non-empty, and hands both texts to a
 * BindListener with button type -1 without closing the dialog. The back button dismisses the
 * dialog, and onStart widens the base centered window to fill the screen.
 */
package app.sdk.feature.ui.dialog.impl;

import common.crash.core.util.device.screen.ScreenUtils;
import sdk.common.support.util.throttle.ThrottleUtil;
import app.sdk.dialog.base.CenteredDialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.talbenia.kankanzhuan.R;

/**
 * 绑定 提现账号的Dialog，暂只支持支付宝
 */
public class BindAlipayDialog extends CenteredDialog implements View.OnClickListener {

    /**
     * Kept for resource lookups and toasts after construction.
     */
    public Context mContext;
    public ImageView closeButton,  // 关闭按钮
            backButton;
    public TextView titleText,
            confirmButton;          // 确定按钮
    public EditText nameEdit, accountEdit; // 姓名 支付宝账号
    public String name,        // 真实姓名
            account;     // 支付宝账号
    public BindListener listener;


    /**
     * name and account may be null or empty; initView then leaves the matching field blank.
     */
    public BindAlipayDialog(@NonNull Context context, String name, String account) {
        super(context);
        mContext = context;
        this.name = name;
        this.account = account;
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.back_news_iv);

        titleText = findViewById(R.id.news_title_tv);

        closeButton = findViewById(R.id.finsh_page_iv);
        confirmButton =  findViewById(R.id.str_withdraw_bind_alipay_determine);
        nameEdit = findViewById(R.id.dialog_bind_alipay_actual_name);
        accountEdit = findViewById(R.id.dialog_bind_alipay_alipay_account);
        // Routes through onClick, which acts only when the view id matches the confirm button.
        confirmButton.setOnClickListener(this::onClick);
        titleText.setText(mContext.getResources().getString(R.string.str_withdraw_bind_alipay_title));

        titleText.setGravity(Gravity.CENTER);
        // INVISIBLE hides the close icon but still reserves its space in the layout.
        closeButton.setVisibility(View.INVISIBLE);


        if (!TextUtils.isEmpty(name)) {
            nameEdit.setText(name);
        }

        if (!TextUtils.isEmpty(account)) {
            accountEdit.setText(account);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Base onCreate calls setCanceledOnTouchOutside(false) after initView returns, so outside
        // touches still do not cancel the dialog.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sdk_dialog_bind_alipay;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.str_withdraw_bind_alipay_determine) {
                // The throttle check comes first, so a rapid repeat tap is dropped before any
                // validation or toast.
                if (ThrottleUtil.isThrottled()) return;
                // TextUtils.isEmpty checks length only, so a name made only of spaces passes.
                if (TextUtils.isEmpty(nameEdit.getText())) {
                    Toast.makeText(mContext,"请输入真实姓名",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(accountEdit.getText())) {
                    Toast.makeText(mContext,"请输入支付宝账号",Toast.LENGTH_SHORT).show();
                    return;
                }

                // With no listener the click does nothing beyond validation, and the dialog stays
                // open either way.
                if (listener != null) {
                    listener.onItemOnClick(-1, nameEdit.getText().toString(), accountEdit.getText().toString());
                }
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.screenWidth();
        params.height = ScreenUtils.screenHeight();
        window.setAttributes(params);
        // This setLayout call replaces the pixel sizes set just above, leaving the window at
        // MATCH_PARENT in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public void setListener(BindListener listener) {
        this.listener = listener;
    }

    public interface BindListener {
        /*
            buttonType 按钮点击 -1：确定
            name 真实姓名  account 支付宝账号
         */
        void onItemOnClick(int buttonType, String name, String account);
    }
}
