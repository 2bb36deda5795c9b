/*
 * Shows an error message with a single OK button that passes clicks to a listener, and can switch
 * into a waiting state. Text set by setTips is copied into the views when bindViews runs; after
 * binding, setButtonText writes the view directly. showErrorTips shows the progress bar, blocks
 * further OK clicks through isTipShowing and starts a timer that dismisses the dialog after 4000
 * ms, which cancelTimer can stop.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.R;

public class ErrorTipsDialog extends AdDialog {

    private OnOkClickListener okClickListener;

    private TextView errorTipsText;
    private TextView okButton;
    private RelativeLayout okButtonLayout;
    private ProgressBar progressBar;
    private RxTimerUtils timer;

    private String tipText;
    private String buttonText;
    /**
     * Set by showErrorTips and read by the OK click handler; nothing in this class sets it back to
     * false.
     */
    private boolean isTipShowing;

    public ErrorTipsDialog(Activity activity) {
        super(activity, 0L);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.8500000238418579);
    }

    @Override
    protected void initData() {
        okButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once showErrorTips has run, clicks are swallowed so the listener cannot fire
                // while the dialog waits to close itself.
                if (isTipShowing) {
                    return;
                }
                if (okClickListener != null) {
                    okClickListener.onOkClick();
                }
            }
        });
    }

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.okClickListener = onOkClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_error_tips;
    }

    @Override
    protected void bindViews() {
        errorTipsText = (TextView) findViewById(R.id.tv_error_tips);
        okButton = (TextView) findViewById(R.id.btn_ok);
        okButtonLayout = (RelativeLayout) findViewById(R.id.rl_btn_ok);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Null fields leave the views empty, so setTips needs to run before binding for its text
        // to appear.
        errorTipsText.setText(tipText);
        okButton.setText(buttonText);
    }

    public void setTips(String content, String tip) {
        this.tipText = content;
        this.buttonText = tip;
    }

    public void showErrorTips(String content) {
        try {
            isTipShowing = true;
            // Looked up again in case bindViews has not stored it yet; okButton gets no such
            // fallback, and a null there is caught below.
            if (progressBar == null) {
                progressBar = (ProgressBar) findViewById(R.id.progress_bar);
            }
            progressBar.setVisibility(View.VISIBLE);
            okButton.setText(content);
            // Dismiss automatically after 4 seconds
            timer = RxTimerUtils.get();
            // The timer's first tick dismisses the dialog; onComplete has nothing to do.
            timer.timer(4000L, new RxTimerUtils.OnRxTimer() {
                @Override
                public void doNext(long number) {
                    dismiss();
                }

                @Override
                public void onComplete() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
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
    protected boolean isCountdownEnabled() {
        return false;
    }

    public void cancelTimer() {
        // Does nothing when showErrorTips was never called, since timer is only assigned there.
        if (timer != null) {
            timer.cancel();
        }
    }

    /** Same as setTips (callers' name). */
    public void setContent(String content, String buttonText) {
        setTips(content, buttonText);
    }

    /** Changes the button text now (e.g. "refreshing"). */
    public void setButtonText(String text) {
        this.buttonText = text;
        // The field is kept too, so the text also survives a later bindViews.
        if (okButton != null) {
            okButton.setText(text);
        }
    }

    /** The OK button as a "refresh" button. */
    public void setOnRefreshListener(final OnRefreshListener listener) {
        // A null listener clears the OK listener instead of wrapping null, so clicks then do
        // nothing.
        setOnOkClickListener(listener == null ? null : listener::onRefresh);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnOkClickListener {
        void onOkClick();
    }
}
