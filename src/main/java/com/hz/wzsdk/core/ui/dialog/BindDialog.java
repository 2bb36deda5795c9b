/*
 * Shows a centred, non-cancelable dialog whose title, reason and button text come from the
 * constructor arguments. Tapping the button dismisses the dialog and then calls the
 * BindResultListener's onSuccess. The listener is read only at click time, so setListener can be
 * called after construction.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.quick.QuickManager;

public class BindDialog extends AdDialog {

    TextView titleView;
    TextView reasonView;
    TextView loginView;
    Activity activity;

    public interface BindResultListener {
        void onSuccess();
    }

    BindResultListener listener5;

    /**
     * The views are looked up only after showWithGravity, because setText on them relies on the
     * dialog's content already being in place when that call returns.
     */
    public BindDialog(Activity activity, String title, String reason, String bindText) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.activity = activity;
        showWithGravity(Gravity.CENTER, 0.85);
        titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        reasonView = findViewById(R.id.tv_reason);
        reasonView.setText(reason);
        loginView = findViewById(R.id.tv_login);
        loginView.setText(bindText);
    }

    /**
     * The click handler dismisses before notifying, so onSuccess runs after the dialog has been
     * asked to close; a null listener means the tap only closes the dialog.
     */
    @Override
    protected void initData() {
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (null != listener5) {
                    listener5.onSuccess();
                }
            }
        });
    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bind;
    }

    @Override
    protected void bindViews() {

    }

    /**
     * Replaces any earlier listener; passing null turns off the click notification.
     */
    public void setListener(BindResultListener listener) {
        this.listener5 = listener;
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    private void startBind() {
        QuickManager.INSTANCE.startWithAndroid(activity, "OPERATE_BIND_WECHAT", "",
                new QuickManager.OperateListener() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.toast(R.string.hzwz_text_bind_success);
                    }

                    @Override
                    public void onFail(String errorCode, String failMsg) {
                        ToastUtils.toast(failMsg);
                    }

                    @Override
                    public void onRewardResult(boolean success) {

                    }

                    @Override
                    public void onAdInfo(WzAdInfo adInfo) {

                    }

                    @Override
                    public void onVideoPlayComplete() {

                    }
                });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
