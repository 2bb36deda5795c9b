package com.baidu.searchbox.reader.litereader.view.litemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.reader.litereader.callback.menu.HideBaseMenuAnimationListener;
import app.reader.litereader.callback.menu.MenuAnimationListener;
import app.reader.litereader.callback.menu.MenuHideAnimationListener;
import app.reader.litereader.callback.menu.ShowMenuAnimationListener;

/**
 * The lite reader's bottom menu base: a content view (subclasses give it with {@link #onCreateContent}) that slides
 * up to show and down to hide. The state (shown, hidden, animating) is reported to the state listeners.
 */
public class NABaseMenuView extends FrameLayout {

    public enum MenuState {
        OnShow, OnHide, OnAnimation
    }

    /** Told when the menu's state changes. */
    public interface OnMenuStateChangeListener {
        void onMenuStateChanged(NABaseMenuView view, MenuState state);
    }

    public MenuState menuState = MenuState.OnHide;
    public View menuContent;
    public final List<OnMenuStateChangeListener> stateListeners = new ArrayList<>();
    /** When set, hiding refreshes the menu before and after (the catalog menu's hide). */
    public boolean refreshOnHide;

    public NABaseMenuView(Context context) {
        this(context, null);
    }

    public NABaseMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    /** The menu body; null when the subclass has none. */
    protected View onCreateContent() {
        return null;
    }

    private void ensureContent() {
        if (menuContent == null) {
            menuContent = onCreateContent();
            if (menuContent != null) {
                addView(menuContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM));
                menuContent.setOnClickListener(v -> { });
            }
        }
    }

    public boolean isShowing() {
        return menuState == MenuState.OnShow;
    }

    public void showMenu() {
        ensureContent();
        if (menuState == MenuState.OnShow) {
            return;
        }
        setVisibility(View.VISIBLE);
        if (menuContent == null) {
            setMenuState(this, MenuState.OnShow);
            notifyMenuStateChanged(this);
            return;
        }
        TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        slide.setDuration(200L);
        slide.setAnimationListener(new ShowMenuAnimationListener(this));
        menuContent.startAnimation(slide);
    }

    public void hideMenu() {
        if (menuState == MenuState.OnHide) {
            return;
        }
        if (menuContent == null) {
            setMenuState(this, MenuState.OnHide);
            setVisibility(View.GONE);
            notifyMenuStateChanged(this);
            return;
        }
        TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        slide.setDuration(200L);
        slide.setAnimationListener(refreshOnHide ? new HideBaseMenuAnimationListener(this)
                : new MenuHideAnimationListener(this));
        menuContent.startAnimation(slide);
    }

    /** Shows the content at once, with the show hook (no state listeners). */
    public void showMenuQuietly() {
        ensureContent();
        setVisibility(View.VISIBLE);
        if (menuContent != null) {
            Animation a = new TranslateAnimation(0, 0, 0, 0);
            a.setDuration(1L);
            a.setAnimationListener(new MenuAnimationListener(this));
            menuContent.startAnimation(a);
        } else {
            setMenuState(this, MenuState.OnShow);
        }
    }

    // ---- hooks ----

    public void onMenuHidden() {
        setVisibility(View.GONE);
    }

    public void onShowAnimationStart() {
        if (menuContent != null) {
            menuContent.setVisibility(View.VISIBLE);
        }
    }

    public void refreshMenu() {
        invalidate();
    }

    // ---- accessors the listeners use ----

    public static void setMenuState(NABaseMenuView view, MenuState state) {
        view.menuState = state;
        if (state == MenuState.OnHide && !view.refreshOnHide) {
            view.setVisibility(View.GONE);
        }
    }

    public static View getMenuContent(NABaseMenuView view) {
        return view.menuContent;
    }

    public static void notifyMenuStateChanged(NABaseMenuView view) {
        for (OnMenuStateChangeListener l : new ArrayList<>(view.stateListeners)) {
            l.onMenuStateChanged(view, view.menuState);
        }
    }
}
