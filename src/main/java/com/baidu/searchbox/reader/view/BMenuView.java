package com.baidu.searchbox.reader.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import app.reader.menu.BMenuAnimationListener;
import app.reader.menu.BMenuFadeListener;
import app.reader.menu.BMenuShowAnimationListener;
import app.reader.menu.BMenuVisibilityListener;

/**
 * A bottom menu of the reading screen. It fills the screen over the page: a dimmed background, the
 * menu body at the bottom (primary panel, made by {@link #onCreateView()}) and an optional bar at
 * the top (secondary panel). It slides in and out, tells its listeners when it opened or closed,
 * and follows the day/night theme.
 */
public class BMenuView extends FrameLayout {

    /** Day or night look of the menu. */
    public enum Theme {
        Day, Night
    }

    /** Where the menu stands. */
    public enum State {
        Hide, Show, Animation
    }

    /** Told when the menu opened (true) or closed (false). */
    public interface NCJhUlu100NCJhUlu739u100 {
        void a(boolean opened);
    }

    /** Told when the menu is shown on the screen. */
    public interface r352BHu102r352BHu556u102 {
        void onAttached();
    }

    public interface Callback extends r352BHu102r352BHu556u102 {
    }

    /** Told when a menu-wide event happens (an item of the speech or auto-scroll menu, a chapter picked). */
    public interface Uc50Ryu101Uc50Ryu431u101 {
        void a(int event);
    }

    /** Told when the menu's own close control is used. */
    public interface JLBjXu109JLBjXu56bu109 {
        void a(boolean opened);
    }

    public interface OnItemClickListener {
        void onItemClick(int itemId);
    }

    public interface OnMenuActionListener {
        void onMenuAction(int which);
    }

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(boolean visible);
    }

    public interface MenuListener {
        void onMenuEvent();
    }

    public interface MenuCallback {
        void onMenuEvent();
    }

    public interface ThemeSupport {
        void onItemClick(int id);
    }

    public interface SeekBarCallback extends SeekBar.OnSeekBarChangeListener {
    }

    /** Told which action of a settings menu was picked. */
    public interface MenuActionListener {
        void onMenuAction(int action);
    }

    /** Told of brightness picks of a settings menu. */
    public interface BrightnessCallback extends SeekBar.OnSeekBarChangeListener {
    }

    /** Told which chapter of a list was picked. */
    public interface AdRequestParams {
        void onSelect(int index);
    }

    /** Told which source of the change-source list was picked. */
    public interface OnSourceItemClickListener {
        void onItemClick(int index);
    }

    private View contentView;
    private View primaryPanel;
    private View secondaryPanel;
    /** A view shown over the menu while it animates (the top bar), or null. */
    public View YwTBAņYwTBAအņ;
    private State state = State.Hide;
    private State primaryState = State.Hide;
    private State secondaryState = State.Hide;
    private boolean animating;
    private boolean primaryAnimating;
    private boolean secondaryAnimating;
    private Theme theme = Theme.Day;
    private Object showCallback;
    private Object autoFlipListener;
    private Object hideCallback;
    protected OnItemClickListener itemClickListener;
    protected ThemeSupport themeListener;
    protected Uc50Ryu101Uc50Ryu431u101 eventListener;
    protected JLBjXu109JLBjXu56bu109 closeListener;
    protected NCJhUlu100NCJhUlu739u100 visibilityListener;
    protected r352BHu102r352BHu556u102 attachCallback;

    public BMenuView(Context context) {
        this(context, null);
    }

    public BMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
        setOnClickListener(v -> zpSA6ğzpSA6ݥğ());
    }

    // ---- what a menu is made of (menus override) ----

    /** The menu body, built on the first show. */
    public View onCreateView() {
        return null;
    }

    /** The bar at the top while the menu shows, or null. */
    public View getFooterView() {
        return null;
    }

    public int getType() {
        return 0;
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onThemeChanged() {
    }

    public void onDetached() {
    }

    public void onMenuShown() {
        if (attachCallback != null) {
            attachCallback.onAttached();
        }
    }

    // ---- listeners ----

    public void HD9I4ıHD9I4ཁı(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void HD9I4ıHD9I4ཁı(ThemeSupport listener) {
        themeListener = listener;
    }

    public void HD9I4ıHD9I4ཁı(Uc50Ryu101Uc50Ryu431u101 listener) {
        eventListener = listener;
    }

    public void TaGRGļTaGRGƒļ(JLBjXu109JLBjXu56bu109 listener) {
        closeListener = listener;
    }

    public void hSygAİhSygAϗİ(NCJhUlu100NCJhUlu739u100 listener) {
        visibilityListener = listener;
    }

    public void kV57tYĲkV57tYේĲ(r352BHu102r352BHu556u102 callback) {
        attachCallback = callback;
    }

    public void setShowCallback(Object callback) {
        showCallback = callback;
    }

    public void setAutoFlipListener(Object listener) {
        autoFlipListener = listener;
    }

    public void setHideCallback(Object callback) {
        hideCallback = callback;
    }

    /** Hands a menu item click to the item listener. */
    protected void performItemClick(int itemId) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(itemId);
        } else if (themeListener != null) {
            themeListener.onItemClick(itemId);
        } else if (eventListener != null) {
            eventListener.a(itemId);
        }
    }

    // ---- theme ----

    public Theme getTheme() {
        return theme;
    }

    public Theme getMode() {
        return theme;
    }

    public Theme getThemeMode() {
        return theme;
    }

    public Theme fwhEGĒfwhEGࠇĒ() {
        return theme;
    }

    public void setTheme(Theme theme) {
        if (this.theme != theme) {
            this.theme = theme;
            onThemeChanged();
        }
    }

    // ---- showing and hiding ----

    /** Builds the menu body and top bar once. */
    public void JJjOGŀJJjOGࡁŀ() {
        if (contentView == null) {
            contentView = onCreateView();
            if (contentView != null) {
                primaryPanel = contentView;
                addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM));
                contentView.setOnClickListener(v -> { });
            }
            secondaryPanel = getFooterView();
            if (secondaryPanel != null) {
                addView(secondaryPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                        Gravity.TOP));
            }
        }
    }

    /** Shows the menu. */
    public void R4pvńR4pvีń() {
        JJjOGŀJJjOGࡁŀ();
        if (state == State.Show) {
            return;
        }
        setVisibility(View.VISIBLE);
        animating = true;
        if (contentView != null) {
            android.view.animation.TranslateAnimation slide = new android.view.animation.TranslateAnimation(
                    android.view.animation.Animation.RELATIVE_TO_SELF, 0f,
                    android.view.animation.Animation.RELATIVE_TO_SELF, 0f,
                    android.view.animation.Animation.RELATIVE_TO_SELF, 1f,
                    android.view.animation.Animation.RELATIVE_TO_SELF, 0f);
            slide.setDuration(200L);
            slide.setAnimationListener(new BMenuShowAnimationListener(this));
            contentView.startAnimation(slide);
        } else {
            state = State.Show;
            animating = false;
            onMenuShown();
        }
        if (secondaryPanel != null) {
            secondaryPanel.setVisibility(View.VISIBLE);
            secondaryState = State.Show;
        }
        primaryState = State.Show;
        ValueAnimator fade = ValueAnimator.ofFloat(0f, 1f);
        fade.setDuration(200L);
        fade.addUpdateListener(new BMenuFadeListener(this));
        fade.start();
        onShow();
        if (visibilityListener != null) {
            visibilityListener.a(true);
        }
    }

    /** Hides the menu. */
    public void zpSA6ğzpSA6ݥğ() {
        if (state == State.Hide) {
            return;
        }
        state = State.Hide;
        if (primaryPanel != null) {
            primaryAnimating = true;
            android.view.animation.TranslateAnimation slide = new android.view.animation.TranslateAnimation(
                    android.view.animation.Animation.RELATIVE_TO_SELF, 0f,
                    android.view.animation.Animation.RELATIVE_TO_SELF, 0f,
                    android.view.animation.Animation.RELATIVE_TO_SELF, 0f,
                    android.view.animation.Animation.RELATIVE_TO_SELF, 1f);
            slide.setDuration(200L);
            slide.setAnimationListener(new BMenuAnimationListener(this));
            primaryPanel.startAnimation(slide);
        }
        if (secondaryPanel != null) {
            secondaryAnimating = true;
            android.view.animation.AlphaAnimation fadeOut = new android.view.animation.AlphaAnimation(1f, 0f);
            fadeOut.setDuration(200L);
            fadeOut.setAnimationListener(new BMenuVisibilityListener(this));
            secondaryPanel.startAnimation(fadeOut);
        }
        setBackgroundColor(0);
        setVisibility(View.GONE);
        onHide();
        if (visibilityListener != null) {
            visibilityListener.a(false);
        }
    }

    /** Hides the menu (animated). */
    public void hideMenu() {
        zpSA6ğzpSA6ݥğ();
    }

    /** Shows the menu (animated). */
    public void showMenu() {
        R4pvńR4pvีń();
    }

    /** Hides at once, without animation. */
    public static void gUfEĐgUfEͨĐ(BMenuView view) {
        view.clearAnimation();
        view.state = State.Hide;
        view.primaryState = State.Hide;
        view.secondaryState = State.Hide;
        view.setVisibility(View.GONE);
        view.onHide();
    }

    /** True while the menu shows. */
    public boolean SNMJ4ĨSNMJ4႖Ĩ() {
        return state != State.Hide;
    }

    /** True while the menu is hidden and may be shown. */
    public boolean UjEUSħUjEUSघħ() {
        return state == State.Hide && !animating;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return state != State.Hide;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDetached();
    }

    // ---- state the animation listeners set ----

    public static View KFAizďKFAizಃď(BMenuView view) {
        return view.contentView;
    }

    public static View getContentView(BMenuView view) {
        return view.contentView;
    }

    public static View getPrimaryPanel(BMenuView view) {
        return view.primaryPanel;
    }

    public static View getSecondaryPanel(BMenuView view) {
        return view.secondaryPanel;
    }

    public static Object cWBZkSĈcWBZkSъĈ(BMenuView view) {
        return view.showCallback;
    }

    public static Object getAutoFlipListener(BMenuView view) {
        return view.autoFlipListener;
    }

    public static Object getHideCallback(BMenuView view) {
        return view.hideCallback;
    }

    public static void JLBjXĉJLBjXիĉ(BMenuView view, State state) {
        view.state = state;
    }

    public static void setState(BMenuView view, State state) {
        view.state = state;
    }

    public static void setPrimaryState(BMenuView view, State state) {
        view.primaryState = state;
    }

    public static void setSecondaryState(BMenuView view, State state) {
        view.secondaryState = state;
    }

    public static void U2rgVČU2rgVڂČ(BMenuView view, boolean animating) {
        view.animating = animating;
    }

    public static void setAnimating(BMenuView view, boolean animating) {
        view.animating = animating;
    }

    public static void setPrimaryAnimating(BMenuView view, boolean animating) {
        view.primaryAnimating = animating;
    }

    public static void setSecondaryAnimating(BMenuView view, boolean animating) {
        view.secondaryAnimating = animating;
    }
}
