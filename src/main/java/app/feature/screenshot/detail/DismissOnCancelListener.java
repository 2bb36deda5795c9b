/*
 * When its dialog is cancelled, dismisses the stored LoadingDialog and then finishes the stored
 * detail activity, so cancelling the loading step also closes the screen.
 */
package app.feature.screenshot.detail;

import sdk.core.lib.dialog.LoadingDialog;

import android.content.DialogInterface;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    public final ScreenshotTaskDetailsActivity activity;
    public final LoadingDialog dialog;

    public DismissOnCancelListener(ScreenshotTaskDetailsActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The stored LoadingDialog is dismissed, not the DialogInterface passed to onCancel.
        this.dialog.dismiss();
        this.activity.finish();
    }
}
