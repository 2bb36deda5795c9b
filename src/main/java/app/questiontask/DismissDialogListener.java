/*
 * Click listener that dismisses the AlertDialog it was built with, no matter which view fires the
 * click.
 */
package app.questiontask;

import android.app.AlertDialog;
import android.view.View;

public class DismissDialogListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public DismissDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
