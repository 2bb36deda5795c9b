/*
 * Shows a centered, non-cancellable dialog whose only wired control is a customer-service button.
 * bindViews looks the button up and initData attaches its click listener, so the listener depends
 * on bindViews having run first. A tap asks ContactServiceManager to open contact service and logs
 * a throttled stat event.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class UpdateWxDialog extends AdDialog {

    private TextView serviceButton;

    public UpdateWxDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER,0.85f);
    }

    private void openCustomerService() {
        ContactServiceManager.getInstance().requestContactService();
        // The stat is reported after the contact request, under the group key that identifies
        // entry from this dialog.
        DelayPutStatHelper.getInstance()
                .putThrottled("Group_EnterCustomerService",
                        "解绑微信弹窗(进入 [链接地址])");
    }

    @Override
    protected void initData() {
        // serviceButton must already be bound here; a null button would throw on
        // setOnClickListener.
        serviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCustomerService();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update_wx_layout;
    }

    @Override
    protected void bindViews() {
        serviceButton = findViewById(R.id.btn_kefu);
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

}
