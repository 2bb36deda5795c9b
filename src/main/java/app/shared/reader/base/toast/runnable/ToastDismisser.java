package app.shared.reader.base.toast.runnable;

public class ToastDismisser {
    public ToastCustom toastCustom;

    public ToastDismisser(ToastCustom toastCustom) {
        this.toastCustom = toastCustom;
    }
}
