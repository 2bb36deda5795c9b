package app.toast.ui;

/**
 * Hook run by the click listeners before they hide the toast.
 */
public interface ToastDismissCallback {
    void dismiss();
}
