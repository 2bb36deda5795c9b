package app.shared.reader.base.toast.runnable;

public class BannerAdContainerView {
    public ToastCustom toastCustom;

    public BannerAdContainerView(ToastCustom toastCustom) {
        this.toastCustom = toastCustom;
    }


}
