/*
 * Forwards a click to the negative action of the ConfirmDialog it holds, passing that dialog and
 * the clicked view along.
 */
package novel.authdialog;

import android.view.View;

public class ReadPrivilegeClickForwarder implements View.OnClickListener {
    public final ConfirmDialog convertDownloadTask;

    @Override
    public void onClick(View v) {
        ConfirmDialog confirm = convertDownloadTask;
        confirm.negativeAction.onNegativeClick(confirm, v);
    }

    public ReadPrivilegeClickForwarder(ConfirmDialog confirm) {
        this.convertDownloadTask = confirm;
    }
}
