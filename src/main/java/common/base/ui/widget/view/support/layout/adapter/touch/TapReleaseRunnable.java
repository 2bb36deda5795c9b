package common.base.ui.widget.view.support.layout.adapter.touch;

public class TapReleaseRunnable {
    public AdapterLinearLayout adapterLinearLayout;

    public TapReleaseRunnable(AdapterLinearLayout adapterLinearLayout) {
        this.adapterLinearLayout = adapterLinearLayout;
    }
}
