/*
 * Shows a full-screen, non-cancelable dialog with the coins earned for a finished task, taken from
 * TaskProgress. Close dismisses the dialog and reports an analytics event. Continue dismisses it
 * and then notifies the caller's listener.
 */
package app.sdk.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.TaskProgress;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;

import app.sdk.dialog.base.BaseDialog2;
import common.crash.core.util.device.screen.ScreenUtils;
import sdk.common.support.util.report.ReportSender;

public class TaskFinishDialog extends BaseDialog2 {

    public TextView continueView;
    public TextView coinView;
    public ImageView closeView;

    /**
     * Must be non-null: the continue click calls it without a check.
     */
    public OnContinueListener listener;

    public TaskFinishDialog(Context context, TaskProgress taskProgress, OnContinueListener listener) {
        super(context, R.style.SdkDialogCustomeStyle);
        setContentView(R.layout.sdk_dialog_task_finish);
        this.listener = listener;
        initView(taskProgress);
    }

    public void initView(TaskProgress taskProgress) {
        super.onStart();
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.screenWidth();
        lp.height = ScreenUtils.screenHeight();
        dialogWindow.setAttributes(lp);

        // Back presses and outside taps cannot close the dialog, so the user must choose one of
        // the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        continueView = findViewById(R.id.tv_continue);
        coinView = findViewById(R.id.tv_coin);
        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The event is reported after dismissal, on every close tap.
                ReportSender.reportEvent("sdkTaskCloseClick");
            }
        });
        // A coin value of "50" shows as "+50" followed by the SDK's unit string.
        coinView.setText("+" + taskProgress.getCoin() + KanNewsSDK.unit);
        continueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismissal happens before the callback, so the listener acts with the dialog
                // already closing.
                listener.onContinueClick();
            }
        });
    }

    public interface OnContinueListener {
        void onContinueClick();
    }
}
