/*
 * Click listener that runs the optional dismiss callback first, then hides the current highlight
 * toast through HighlightToast.hideToast.
 */
package app.toast.ui;

import android.view.View;

public final class ToastDismissClickListener implements View.OnClickListener {
    public final ToastDismissCallback callback;

    public ToastDismissClickListener(ToastDismissCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.dismiss();
        }
        HighlightToast.hideToast();
    }
}
