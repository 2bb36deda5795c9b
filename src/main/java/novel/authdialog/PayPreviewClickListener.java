/*
 * Click listener that hands the clicked view, together with its ConfirmDialog, to that dialog's
 * neutral action.
 */
package novel.authdialog;

import android.view.View;

public class PayPreviewClickListener implements View.OnClickListener {

    public final ConfirmDialog presenter;

    // Forwards the click to the dialog's neutral action.
    @Override
    public void onClick(View view) {
        presenter.neutralAction.onNeutralClick(presenter, view);
    }

    public PayPreviewClickListener(ConfirmDialog presenter) {
        this.presenter = presenter;
    }

}
