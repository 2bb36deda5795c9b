package com.talbenia.kankanzhuan.mvp.ui.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.UserTaskInfo;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.mvp.controller.CallBackUserTaskInfoListener;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;

import app.sdk.feature.ui.dialog.impl.BindAlipayDialog;
import app.sdk.feature.ui.dialog.impl.WithdrawSubmittedDialog;
import sdk.common.support.util.prefs.PrefsHelper;
import sdk.common.support.util.toast.ToastUtils;

/**
 * Withdraw: shows the user's balance; the whole balance goes to the bound Alipay account (bound
 * first through the bind dialog). Closed while the channel's trade switch is off.
 */
public class WithdrawActivity extends AppCompatActivity {
    public TextView balanceView;
    public TextView alipayView;
    public UserTaskInfo info;
    final Handler main = new Handler(Looper.getMainLooper());

    public static void start(Context context) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_withdraw);
        ((TextView) findViewById(R.id.news_title_tv)).setText("提现");
        findViewById(R.id.back_news_iv).setOnClickListener(v -> finish());
        balanceView = findViewById(R.id.tv_balance);
        alipayView = findViewById(R.id.tv_alipay);
        showAlipay();
        findViewById(R.id.btn_bind_alipay).setOnClickListener(v -> showBindDialog());
        findViewById(R.id.btn_withdraw).setOnClickListener(v -> withdraw());
        KanNewsSDK.getInstance().getUserTaskData(new CallBackUserTaskInfoListener() {
            @Override
            public void onSuccess(UserTaskInfo userTaskInfo) {
                info = userTaskInfo;
                balanceView.setText(userTaskInfo.getBalance() + "元");
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    void showAlipay() {
        String account = PrefsHelper.getStringOrEmpty("kkz_alipay_account");
        alipayView.setText(TextUtils.isEmpty(account) ? "未绑定支付宝" : account);
    }

    void showBindDialog() {
        final BindAlipayDialog dialog = new BindAlipayDialog(this, PrefsHelper.getStringOrEmpty("kkz_alipay_name"),
                PrefsHelper.getStringOrEmpty("kkz_alipay_account"));
        dialog.setListener((type, name, account) -> {
            PrefsHelper.putValue("kkz_alipay_name", name);
            PrefsHelper.putValue("kkz_alipay_account", account);
            showAlipay();
            dialog.dismiss();
        });
        dialog.show();
    }

    void withdraw() {
        if (KanNewsSDK.tradeCashSwitch != 1) {
            ToastUtils.show("提现暂未开放");
            return;
        }
        if (TextUtils.isEmpty(PrefsHelper.getStringOrEmpty("kkz_alipay_account"))) {
            showBindDialog();
            return;
        }
        final String amount = info == null ? "0" : info.getBalance();
        JSONObject params = HttpClient.getInstance().getJsonDefault();
        params.put("amount", amount);
        params.put("name", PrefsHelper.getStringOrEmpty("kkz_alipay_name"));
        params.put("account", PrefsHelper.getStringOrEmpty("kkz_alipay_account"));
        HttpClient.getInstance().sendHttp("/sdk/v1/withdraw", params, new NetCallback() {
            @Override
            public void success(String content) {
                main.post(() -> {
                    JSONObject json;
                    try {
                        json = JSON.parseObject(content);
                    } catch (Exception e) {
                        ToastUtils.show("提现失败");
                        return;
                    }
                    if (json.getIntValue("code") == 1) {
                        balanceView.setText("0元");
                        info = null;
                        new WithdrawSubmittedDialog(WithdrawActivity.this, amount + "元").show();
                    } else {
                        ToastUtils.show(json.getString("msg"));
                    }
                });
            }

            @Override
            public void failed(int code, String msg) {
                main.post(() -> ToastUtils.show(msg));
            }
        });
    }
}
