package com.hz.wzsdk.core.ui.window;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.window.BaseWindow;
import com.hz.wzsdk.core.R;

/**
 * A floating entry over the page: an icon with a short title; the click is set by the caller (UiApi).
 */
public abstract class FloatEntryWindow extends BaseWindow {

    public FloatEntryWindow(Activity activity) {
        super(activity);
    }

    /** The title under the icon. */
    protected abstract String title();

    /** The icon drawable. */
    protected int icon() {
        return R.drawable.ic_float_entry;
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_float_entry;
    }

    @Override
    protected void initView() {
        ImageView iv = mFloatView.findViewById(R.id.iv_float_entry_icon);
        TextView tv = mFloatView.findViewById(R.id.tv_float_entry_title);
        iv.setImageResource(icon());
        tv.setText(title());
    }
}
