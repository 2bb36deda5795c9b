package com.hz.wzsdk.wzactivities.moneytree.ui;

import android.app.Activity;
import android.view.View;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.core.ui.dialog.CardAliPayAuthDialog;
import com.hz.wzsdk.wzactivities.R;

/**
 * The money tree's Alipay step before a withdrawal: authorise (login / phone check as the card
 * dialog does, then onAuthSuccess), or keep the amount in the balance instead (onSaveToBalance).
 */
public class AliPayAuthDialog extends CardAliPayAuthDialog {

    public interface AuthCallback {
        void onAuthSuccess();

        void onSaveToBalance();

        void cancel();
    }

    private AuthCallback treeCallback;

    public AliPayAuthDialog(Activity activity, float amount, final AuthCallback callback) {
        super(activity, amount, new CardAliPayAuthDialog.AuthCallback() {
            @Override
            public void onConfirm() {
                if (callback != null) {
                    callback.onAuthSuccess();
                }
            }

            @Override
            public void cancel() {
                if (callback != null) {
                    callback.cancel();
                }
            }
        });
        this.treeCallback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_money_tree_alipay_auth;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        View saveView = findViewById(R.id.tv_save_balance);
        if (saveView != null) {
            saveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastDoubleClick(v)) {
                        return;
                    }
                    dismiss();
                    if (treeCallback != null) {
                        treeCallback.onSaveToBalance();
                    }
                }
            });
        }
    }
}
