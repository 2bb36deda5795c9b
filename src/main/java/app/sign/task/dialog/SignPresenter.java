/*
 * Loads the daily sign-in state off the UI thread and hands it to the sign activity. openBox can
 * show a loading view, then runs model.fetchSignInfo on the shared executor. It posts back to the
 * main handler so the activity is touched only on that thread, and there it binds data and shows
 * success or a network error.
 */
package app.sign.task.dialog;

import com.obrevel.sdk.daily_sign.DailySignActivity;
import com.obrevel.sdk.daily_sign.DailySignModel;
import com.obrevel.sdk.http.HttpResponseBean;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;

public class SignPresenter {
    /**
     * One instance per presenter; the worker call and the main-thread callback in openBox both use
     * it, and SignResultTask reaches it through this field.
     */
    public DailySignModel model;
    public DailySignActivity activity;
    public SignPresenter(DailySignActivity activity) {
        this.activity = activity;
        model = new DailySignModel();
    }

    /**
     * SignResultTask passes false when it reloads after its reward dialog is clicked, so no second
     * loading view appears.
     */
    public void openBox(boolean showLoading) {
        if (showLoading) {
            activity.showLoading();
        }
        ((SdkConfig2) ApiClient.instance).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final HttpResponseBean response = model.fetchSignInfo();
                ((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.success()) {
                            // On success the box shown is read from model.signInfo, not from the
                            // response.
                            activity.bindData(model.signInfo);
                            activity.showSuccess();
                        } else {
                            activity.showNetError();
                        }
                    }
                });
            }
        });
    }
}
