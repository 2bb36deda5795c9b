package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the novel's dialog fragments: keeps the dialog it creates, and whether it was dismissed.
 */
public class BaseDialogFragment extends DialogFragment {
    /** The fragment's dialog (set when it is created). */
    public Dialog dialog;
    public boolean dismissed;
    /** True once the fragment has been shown on screen. */
    public boolean autoBuyLayout;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    /** Shows the dialog again after it was hidden. */
    public void show() {
        if (dialog != null) {
            dismissed = false;
            dialog.show();
        }
    }

    /** Dismisses without waiting for the state to be saved. */
    public void dismissInternal() {
        dismissed = true;
        dismissAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        dismissed = true;
        super.dismiss();
    }

    /** Dismisses the dialog (the novel dialogs' name for it). */
    public void dismissDialog() {
        dismissed = true;
        dismissAllowingStateLoss();
    }

    /** Whether back and an outside touch may close the dialog (the pay dialogs' names for setCancelable). */
    public void setBuyEnabled(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setLoadingState(boolean cancelable) {
        setCancelable(cancelable);
    }
}
