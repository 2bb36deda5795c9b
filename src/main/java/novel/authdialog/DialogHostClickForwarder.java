/*
 * Forwards each view click to the positive action of the ConfirmDialog it was built with, passing
 * that dialog and the clicked view.
 */
package novel.authdialog;

import android.view.View;

public class DialogHostClickForwarder implements View.OnClickListener {
    public final ConfirmDialog host;

    public DialogHostClickForwarder(ConfirmDialog confirmDialog) {
        this.host = confirmDialog;
    }

    @Override
    public void onClick(View view) {
        ConfirmDialog confirmDialog = this.host;
        confirmDialog.positiveAction.handleClick(confirmDialog, view);
    }
}
