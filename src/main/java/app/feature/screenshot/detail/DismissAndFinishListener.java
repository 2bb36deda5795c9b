/*
 * Closes the given loading dialog and then finishes the screenshot task details activity.
 */
package app.feature.screenshot.detail;

import sdk.core.lib.dialog.LoadingDialog;

import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class DismissAndFinishListener implements View.OnClickListener {
    public final ScreenshotTaskDetailsActivity activity;
    public final LoadingDialog dialog;

    public DismissAndFinishListener(ScreenshotTaskDetailsActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before finish() so it is not left showing over a finishing
        // activity.
        dialog.dismiss();
        activity.finish();
    }
}
