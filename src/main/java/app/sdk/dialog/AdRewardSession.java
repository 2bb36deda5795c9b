/*
 * Shows a full-screen reward dialog announcing the amount just earned in KanNewsSDK.unit, with a
 * button to keep earning. Three click targets work together: the confirm button and the outer
 * dialog_layout both dismiss, while click_layout absorbs taps so that taps on the content do not
 * dismiss it. Touches outside the window also cancel it.
 */
package app.sdk.dialog;

import common.crash.core.util.device.screen.ScreenUtils;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;

import app.sdk.dialog.base.CenteredDialog;

public class AdRewardSession extends CenteredDialog {
    public TextView titleView, confirmView;
    public double rewardAmount;

    public AdRewardSession(@NonNull Context context,double s) {
        super(context);
        this.rewardAmount = s;
    }

    private void onDialogClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View arg2) {
        dismiss();
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.dialog_title_tv);
        // rewardAmount is concatenated as a raw double with no formatting, so 2 shows as "2.0" and
        // 0.35 as "0.35".
        titleView.setText(Html.fromHtml("恭喜获得<font color='#E5243E'>" + rewardAmount + "</font>" + KanNewsSDK.unit));
        confirmView = findViewById(R.id.submint_tv);
        confirmView.setText("继续赚" + KanNewsSDK.unit);
        // The button is looked up again by the same id that confirmView already holds.
        findViewById(R.id.submint_tv).setOnClickListener((View.OnClickListener) (this::onConfirmClick));
        // swallow clicks on the content so they do not reach the outer layout
        findViewById(R.id.click_layout).setOnClickListener((View.OnClickListener) (view -> {
        }));
        // Any tap on the outer layout that click_layout did not absorb dismisses the dialog.
        findViewById(R.id.dialog_layout).setOnClickListener((View.OnClickListener) (this::onDialogClick));
        setCanceledOnTouchOutside(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sdk_dialog_banner_coin;
    }

    /**
     * The window size is set again on every start, after super.onStart, from the ScreenUtils
     * values.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams whl = window.getAttributes();
        whl.width = ScreenUtils.screenWidth();
        whl.height = ScreenUtils.screenHeight();
        window.setAttributes(whl);
    }
}
