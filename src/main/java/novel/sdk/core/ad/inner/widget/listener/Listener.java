package novel.sdk.core.ad.inner.widget.listener;

public class Listener {

    public Object layoutId;

    public Object getLayoutId() {
        return layoutId;
    }

    public void onAdClick() {
    }

    public void onCreate() {
    }

    public void onHide() {
    }

    public void onShow() {
    }

    public void onTitleClick() {
    }
}
