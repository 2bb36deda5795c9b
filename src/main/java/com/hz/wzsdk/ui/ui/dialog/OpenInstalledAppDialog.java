/*
 * Shows a hand-off screen from this app to an already installed target app, then opens the target
 * automatically. bindViews sets this app's name from the app_name resource and the target's icon
 * and name from the AppDetailBean. It also schedules a timer whose callback launches the target
 * package and dismisses the dialog. No button or touch in this code closes the dialog: cancel and
 * outside touch are off, and all three AdDialog hooks return false.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.sdk.core.utils.AppLauncher;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.earn.AppDetailBean;

public class OpenInstalledAppDialog extends AdDialog {
    private ImageView srcIconView, tarIconView;
    private TextView srcAppNameView, tarAppNameView;
    /**
     * Must be non-null before bindViews runs. Its icon and name are read there, and its package
     * name is read again when the timer fires.
     */
    private AppDetailBean appDetail;

    public OpenInstalledAppDialog(Activity activity, AppDetailBean appDetail) {
        super(activity, 0L);
        this.appDetail = appDetail;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_open_installed;
    }

    @Override
    protected void bindViews() {
        srcIconView = findViewById(R.id.iv_dialog_open_installed_srcimg);
        srcAppNameView = findViewById(R.id.tv_dialog_open_installed_srcappname);
        tarIconView = findViewById(R.id.iv_dialog_open_installed_tarimg);
        tarAppNameView = findViewById(R.id.tv_dialog_open_installed_tarappname);
        srcAppNameView.setText(getContext().getString(R.string.app_name));
        GlideUtils.with(getContext(), appDetail.getAppIcon(), tarIconView, 30, R.drawable.ic_setting_avatar);
        tarAppNameView.setText(appDetail.getAppName());
        // Open the target app after a short delay, then close the dialog
        RxTimerUtils.get().timer(2500, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                // The app is launched before dismiss(), using the dialog's context. Both calls
                // happen inside the timer callback, after the views have already been filled.
                AppLauncher.launchApp(appDetail.getPackageName(), getContext());
                dismiss();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected boolean isCountdownEnabled() {
        return false;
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
    protected void initData() {
    }
}
