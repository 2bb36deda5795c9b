/*
 * Shows a full-screen, centered exit-confirmation dialog that tells the user how many tasks are
 * unfinished and how much reward is unclaimed, then passes the user's choice to an ExitListener.
 * The caller gives the count, the amount and the listener in the constructor. initView reads them
 * to build the title and wire three buttons, and onStart resizes the window each time the dialog
 * starts. Submit means keep going, cancel means leave, and close only dismisses and reports an
 * event.
 */
package app.sdk.dialog;

import app.crash.format.NumberFormatter;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;

import app.sdk.dialog.base.CenteredDialog;
import common.crash.core.util.device.screen.ScreenUtils;
import sdk.common.support.util.report.ReportSender;

public class AdCardHolder extends CenteredDialog {
    public TextView exitTitleView, cancelView, submitView;
    public ImageView closeView;
    public double unclaimedAmount;
    public int unfinishedCount;
    public ExitListener listener;

    /**
     * The int argument becomes the unfinished task count and the double becomes the unclaimed
     * amount; initView reads both to build the title.
     */
    public AdCardHolder(@NonNull Context context, int id, double s, ExitListener info) {
        super(context);
        this.listener = info;
        unclaimedAmount = s;
        unfinishedCount = id;
    }

    @Override
    public void initView() {
        closeView = (ImageView) findViewById(R.id.iv_close);
        exitTitleView = (TextView) findViewById(R.id.exit_title_tv);
        cancelView = (TextView) findViewById(R.id.cancel_tv);
        // The count and the formatted amount with KanNewsSDK.unit sit inside font tags, so
        // Html.fromHtml colors just those two parts of the sentence.
        exitTitleView.setText(Html.fromHtml("您还有<font color='#FF4D00'>" + unfinishedCount + "个</font>任务未完成，累计<font color='#FF4D00'>" +
                NumberFormatter.format(unclaimedAmount) + KanNewsSDK.unit + "</font>未领取，您确定退出吗？"));
        submitView = (TextView) findViewById(R.id.submit_tv);
        submitView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // With no listener this button does nothing, not even dismiss.
                if (listener != null) {
                    listener.continueMake();
                    dismiss();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Here the dialog is dismissed before exit() runs, the reverse of the submit
                // order.
                if (listener != null) {
                    dismiss();
                    listener.exit();
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Closing works without a listener and notifies it of nothing.
                dismiss();
                ReportSender.reportEvent("sdkRetainCloseClick");
            }
        });
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sdk_dialog_exit_firm;
    }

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

    public interface ExitListener {
        void continueMake();

        void exit();
    }
}
