package common.base.ui.widget.view.support.layout.adapter.touch;


import android.view.View;public class ItemClickRunnable {
    public AdapterLinearLayout adapterLinearLayout;
    public int value;
    public View view;

    public ItemClickRunnable(AdapterLinearLayout adapterLinearLayout, int value, View view) {
        this.adapterLinearLayout = adapterLinearLayout;
        this.value = value;
        this.view = view;
    }
}
