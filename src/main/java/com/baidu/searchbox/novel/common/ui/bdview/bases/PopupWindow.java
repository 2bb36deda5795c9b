package com.baidu.searchbox.novel.common.ui.bdview.bases;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The novel pages' popup window: the platform PopupWindow, with the few helpers the novel code calls
 * (position offsets, showing at a point, a dismiss listener).
 */
public class PopupWindow extends android.widget.PopupWindow {

    /** Told when the popup went away. */
    public interface DismissListener {
        void onDismiss();
    }

    public PopupWindow(Context context) {
        super(context);
    }

    public PopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public PopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /** Horizontal and vertical offsets added to the shown position (none). */
    public int getOffsetX() {
        return 0;
    }

    public int getOffsetY() {
        return 0;
    }

    /** Shows the popup at (x, y) of the anchor's window. */
    public void showAt(View anchor, int x, int y) {
        showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, x, y);
    }

    public void setDismissListener(DismissListener listener) {
        setOnDismissListener(listener == null ? null : listener::onDismiss);
    }
}
