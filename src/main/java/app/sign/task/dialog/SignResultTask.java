/*
 * Calls the presenter model's openBox on whatever thread runs this task. Back on the main handler
 * it hides the global loading indicator, then either shows a reward dialog with the returned title
 * and subtitle or toasts the server message. Clicking the dialog's button reloads sign info
 * through presenter.openBox(false).
 */
package app.sign.task.dialog;

import sdk.core.lib.dialog.RewardDialog;

import android.view.View;

import com.obrevel.sdk.R;
import com.obrevel.sdk.daily_sign.DailySignModel;
import com.obrevel.sdk.http.HttpResponseBean;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;

public class SignResultTask implements Runnable {

    public final SignPresenter presenter;

    public SignResultTask(SignPresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void run() {
        // The request is made here on the calling thread; only the UI work below is posted to the
        // main handler.
        HttpResponseBean response = presenter.model.openBox();
        ((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Hidden before branching so any earlier loading view clears on both success and
                // failure.
                ApiClient.hideLoading();
                if (response.success()) {
                    // The data bean is cast to OpenBoxResult only on success, and it is read twice
                    // for title and subtitle.
                    RewardDialog.show(presenter.activity, true, R.mipmap.public_pop_top_money_icon, ((DailySignModel.OpenBoxResult)response.getDataBean()).title, "", ((DailySignModel.OpenBoxResult)response.getDataBean()).subtitle, null, true, false, null, "我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.openBox(false);
                        }
                    }, false, null, null);

                } else {
                    ApiClient.showToast(response.getMsg());
                }
            }
        });
    }
}
