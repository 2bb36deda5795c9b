package app.shared.reader.base.toast.runnable;

public class BannerAdContainerView {


}
