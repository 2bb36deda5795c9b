package common.base.ui.widget.view.support.layout.adapter.touch;

import android.view.View;

import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.AdapterLinearLayout;

/** Hands a tap on an item of the layout to its tap listener (posted after the pressed feedback). */
public class ItemClickRunnable implements Runnable {
    public AdapterLinearLayout adapterLinearLayout;
    public int value;
    public View view;

    public ItemClickRunnable(AdapterLinearLayout adapterLinearLayout, int value, View view) {
        this.adapterLinearLayout = adapterLinearLayout;
        this.value = value;
        this.view = view;
    }

    @Override
    public void run() {
        AdapterLinearLayout.OnItemTapListener listener = AdapterLinearLayout.getItemTapListener(adapterLinearLayout);
        if (listener != null) {
            listener.onItemTap(adapterLinearLayout, view, value);
        }
    }
}
