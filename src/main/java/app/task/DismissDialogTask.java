/*
 * Dismisses the dialog held in ApiClient.dialog and clears the field; if dismiss throws, the
 * reference stays set.
 */
package app.task;

import android.app.AlertDialog;

import app.sdk.config.ApiClient;

public class DismissDialogTask implements Runnable{

    @Override
    public void run() {
        AlertDialog dialog = ApiClient.dialog;
        if (dialog != null) {
            try {
                dialog.dismiss();
                ApiClient.dialog = null;
            } catch (Exception ignore) {}
        }
    }

}
