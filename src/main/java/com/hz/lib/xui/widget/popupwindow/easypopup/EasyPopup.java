package com.hz.lib.xui.widget.popupwindow.easypopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Builder-style popup window:
 * set content view, width, height, focus-and-outside-dismiss, background dim, create, then show
 * as a drop-down below an anchor with an x/y offset.
 */
public class EasyPopup {
    private final Context context;
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusAndOutside;
    private boolean dim;
    private PopupWindow popup;

    public EasyPopup(Context context) {
        this.context = context;
    }

    /** content view */
    public EasyPopup setContentView(View view) {
        this.contentView = view;
        return this;
    }

    /** width (px) */
    public EasyPopup setWidth(int width) {
        this.width = width;
        return this;
    }

    /** height (px) */
    public EasyPopup setHeight(int height) {
        this.height = height;
        return this;
    }

    /** focusable, dismissed by an outside touch */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        this.focusAndOutside = enable;
        return this;
    }

    /** dims the window behind while shown */
    public EasyPopup setBackgroundDimEnable(boolean enable) {
        this.dim = enable;
        return this;
    }

    /** creates the popup window */
    public EasyPopup apply() {
        popup = new PopupWindow(contentView, width, height, focusAndOutside);
        popup.setOutsideTouchable(focusAndOutside);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    /** shows below the anchor, shifted by (x, y) */
    public EasyPopup showAsDropDown(View anchor, int x, int y) {
        if (popup == null) {
            apply();
        }
        popup.showAsDropDown(anchor, x, y);
        if (dim && context instanceof Activity) {
            final WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = 0.6f;
            ((Activity) context).getWindow().setAttributes(lp);
            popup.setOnDismissListener(() -> {
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
            });
        }
        return this;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
