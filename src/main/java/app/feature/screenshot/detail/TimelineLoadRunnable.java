/*
 * Submits the upload through the presenter's repository, then posts the outcome to the SDK main
 * handler, which closes the progress dialog and shows either the success dialog or a toast with
 * the reply's msg. The form values are captured at construction, but the uploaded paths are read
 * from the activity only when run() executes.
 */
package app.feature.screenshot.detail;

import android.os.Bundle;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;
import com.obrevel.sdk.download.Stage;

import java.util.ArrayList;

public class TimelineLoadRunnable implements Runnable {
    public final ScreenshotTaskPresenter presenter;
    public final String gameAccount;
    public final String gameId;
    public final String gameOrderNumber;
    public final String mobile;
    public final String name;

    public TimelineLoadRunnable(ScreenshotTaskPresenter presenter, String gameAccount, String gameId, String gameOrderNumber, String mobile, String name) {
        this.presenter = presenter;
        this.gameAccount = gameAccount;
        this.gameId = gameId;
        this.gameOrderNumber = gameOrderNumber;
        this.mobile = mobile;
        this.name = name;
    }

    @Override
    public void run() {
        // The network call finishes here before anything is posted, so only the UI steps go onto
        // the main handler; bundle is final so the posted runnable can capture it.
        final Bundle bundle = presenter.model.submitUpload(presenter.activity.getUploadedPaths(), gameAccount, gameId, gameOrderNumber, mobile, name);
        ((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Dismissed first on both the success and failure paths.
                presenter.activity.dismissProgressDialog();
                if (bundle.getBoolean("ISSUCCESS")) {
                    // Null when the reply had no timeline, and passed on as it is.
                    ArrayList<Stage> stages = bundle.getParcelableArrayList("timeline");
                    // examineTime is read from the repository's bean when this runs on the main
                    // handler.
                    presenter.activity.showSuccessDialog(
                            presenter.model.bean.examineTime, stages,
                            bundle.getBoolean("isVip"), bundle.getString("reward"),
                            bundle.getString("entryBean"));
                } else {
                    ApiClient.showToast(bundle.getString("msg"));
                }
            }
        });
    }
}
