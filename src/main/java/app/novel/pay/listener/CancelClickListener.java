/*
 * Closes the given pay popup whenever the view this listener is attached to is clicked.
 */
package app.novel.pay.listener;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final PayPopup dialog;

    public CancelClickListener(PayPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
