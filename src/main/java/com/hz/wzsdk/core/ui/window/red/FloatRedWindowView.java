package com.hz.wzsdk.core.ui.window.red;

import android.app.Activity;
import android.view.View;

import com.hz.wzsdk.core.ui.window.FloatEntryWindow;

/**
 * The red-packet floating ball; type is the page it floats on (the title follows it).
 */
public class FloatRedWindowView extends FloatEntryWindow {

    public interface OnRedWindowViewClickListener {
        void onRedWindowViewClick(View v);
    }

    private int type;

    public FloatRedWindowView(Activity activity) {
        super(activity);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setOnRedWindowViewClickListener(OnRedWindowViewClickListener listener) {
        setOnClickListener(listener == null ? null : listener::onRedWindowViewClick);
    }

    @Override
    protected String title() {
        return "领红包";
    }
}
