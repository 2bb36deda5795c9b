package app.novel.ui.widget.toast.custom;

public class ToastDismissClickListener {
    public ToastDismissCallback toastDismissCallback;

    public ToastDismissClickListener(ToastDismissCallback toastDismissCallback) {
        this.toastDismissCallback = toastDismissCallback;
    }
}
