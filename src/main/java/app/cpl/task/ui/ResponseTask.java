/*
 * Submits the feedback form in the background and reports the outcome on the UI thread. It reuses
 * the presenter's activity and submitter. The submitter returns a Bundle whose ISSUCCESS flag
 * chooses between a success dialog and a toast, and both show the same msg string.
 */
package app.cpl.task.ui;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;

import android.os.Bundle;

public class ResponseTask implements Runnable {
    public final FeedbackPresenter presenter;
    public final String requestArg;
    public final int submitType;
    public final String extraArg;

    public ResponseTask(FeedbackPresenter feedbackPresenter,
        String requestArg, int submitType, String extraArg) {
        this.presenter = feedbackPresenter;
        this.requestArg = requestArg;
        this.submitType = submitType;
        this.extraArg = extraArg;
    }
    
    @Override
    public void run() {
        final Bundle result = presenter.repository.submit(
            presenter.activity.getUploadedImages(),
            requestArg,
            submitType,
            extraArg);
        ((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The progress indicator is dismissed first, whatever the outcome.
                presenter.activity.dismissProgress();
                if(result.getBoolean("ISSUCCESS")){
                    presenter.activity.showSuccessDialog(result.getString("msg"));
                }else{
                    ApiClient.showToast(result.getString("msg"));
                }
            }
        });
    }
}
