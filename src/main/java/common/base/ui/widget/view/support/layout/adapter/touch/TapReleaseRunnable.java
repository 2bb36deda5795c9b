package common.base.ui.widget.view.support.layout.adapter.touch;

import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.AdapterLinearLayout;

/** The finger left: the layout's items are no longer shown pressed. */
public class TapReleaseRunnable implements Runnable {
    public AdapterLinearLayout adapterLinearLayout;

    public TapReleaseRunnable(AdapterLinearLayout adapterLinearLayout) {
        this.adapterLinearLayout = adapterLinearLayout;
    }

    @Override
    public void run() {
        AdapterLinearLayout.resetPressState(adapterLinearLayout);
    }
}
