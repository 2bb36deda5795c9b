/*
 * Click handler that dismisses the given dialog and then finishes the given activity, so one tap
 * both closes the prompt and leaves the screen.
 */
package app.cpl.task.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

public class DialogDismissFinishListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Activity activity;

    public DialogDismissFinishListener(AlertDialog dialog, Activity activity){
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
