package com.baidu.searchbox.novel.common.ui.bdview.bases;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The novel pages' popup window: the platform PopupWindow, with its setters under the names the novel
 * code calls them by.
 */
public class PopupWindow extends android.widget.PopupWindow {

    /** Told when the popup went away. */
    public interface Uc50Ryu101Uc50Ryu431u101 {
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

    /** Touches outside close the popup. */
    public void T3vzBĳT3vzBߖĳ(boolean outsideTouchable) {
        setOutsideTouchable(outsideTouchable);
    }

    public void ZN3mXģZN3mXȚģ(boolean focusable) {
        setFocusable(focusable);
    }

    public View e4dPVĦe4dPVӰĦ() {
        return getContentView();
    }

    public void U2rgVČU2rgVڂČ(Drawable background) {
        setBackgroundDrawable(background);
    }

    public void HD9I4ıHD9I4ཁı(boolean touchable) {
        setTouchable(touchable);
    }

    /** Horizontal and vertical offsets added to the shown position (none). */
    public int yaM26ĬyaM26ЄĬ() {
        return 0;
    }

    public int kV57tYĲkV57tYේĲ() {
        return 0;
    }

    /** Shows the popup at (x, y) of the anchor's window. */
    public void yfKHuĠyfKHuႋĠ(View anchor, int x, int y) {
        showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, x, y);
    }

    public boolean hoMtGĽhoMtGдĽ() {
        return isShowing();
    }

    public void zpSA6ğzpSA6ݥğ(int animationStyle) {
        setAnimationStyle(animationStyle);
    }

    /** Moves (and sizes; -1 keeps a size) the shown popup. */
    public void cWBZkSĈcWBZkSъĈ(int x, int y, int width, int height) {
        update(x, y, width, height);
    }

    public void I1vFiĖI1vFiӛĖ(Uc50Ryu101Uc50Ryu431u101 listener) {
        setOnDismissListener(listener == null ? null : listener::onDismiss);
    }
}
