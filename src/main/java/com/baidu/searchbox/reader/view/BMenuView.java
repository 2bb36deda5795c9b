package com.baidu.searchbox.reader.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu.BMenuAnimationListener;
import app.reader.menu.BMenuFadeListener;
import app.reader.menu.BMenuHideAnimationListener;
import app.reader.menu.BMenuShowAnimationListener;
import app.reader.menu.BMenuVisibilityListener;
import app.reader.ui.ReadingController;
import reader.listener.ReaderHost;

/**
 * A bottom menu of the reading screen. It fills the screen over the page: a dimmed background, the
 * menu body at the bottom (primary panel, made by {@link #onCreateView()}) and an optional bar at
 * the top (secondary panel, {@link #getFooterView()}). It slides in and out, tells its listeners
 * when it opened or closed, and follows the day/night theme of the reader.
 */
public class BMenuView extends FrameLayout {

    public static final long ANIMATION_DURATION = 200L;

    /** Day or night look of the menu. */
    public enum Theme {
        Day, Night
    }

    /** Where the menu stands. */
    public enum State {
        Hide, Show, Animation
    }

    /** Told when the menu opened (true) or closed (false). */
    public interface MenuVisibilityListener {
        void a(boolean opened);
    }

    /** Told once when the menu finished hiding (set again before each hide that needs it). */
    public interface OnMenuHideListener {
        void onMenuHide();
    }

    public interface Callback extends OnMenuHideListener {
    }

    /** Told when a menu-wide event happens (an item of the speech or auto-scroll menu, a chapter picked). */
    public interface MenuEventListener {
        void a(int event);
    }

    /** Told when the menu's own close control is used. */
    public interface OnCloseListener {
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

    /** Told which item of a settings menu was picked. */
    public interface ThemeSupport {
        void onItemClick(int id);
    }

    public interface SeekBarCallback extends SeekBar.OnSeekBarChangeListener {
    }

    /** Told which action of a settings menu was picked. */
    public interface MenuActionListener {
        void onMenuAction(int action);

        /** The same action, under the names the settings menu's helpers use. */
        default void a(int action) {
            onMenuAction(action);
        }

        default void onProgressChanged(int action) {
            onMenuAction(action);
        }

        default void onAction(int action) {
            onMenuAction(action);
        }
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
    /** The top bar while it animates, or null. */
    public View topBarView;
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
    /** The hide callback of the hide running now (a hide callback is used once). */
    private Object runningHideCallback;
    protected OnItemClickListener itemClickListener;
    protected ThemeSupport themeListener;
    protected MenuEventListener eventListener;
    protected OnCloseListener closeListener;
    protected MenuVisibilityListener visibilityListener;
    protected MenuActionListener actionListener;

    public BMenuView(Context context) {
        this(context, null);
    }

    public BMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
        setOnClickListener(v -> onOutsideClick());
    }

    // ---- what a menu is made of (menus override) ----

    /** The menu body, built once before the first show. */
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

    /** The show animation ended. */
    public void onMenuShown() {
    }

    /** A tap on the dimmed area around the menu body: the reading screen closes its menu. */
    protected void onOutsideClick() {
        FBReader reader = FBReader.current;
        if (reader != null && reader.getMenuManager() != null
                && reader.getMenuManager().currentMenu == this) {
            reader.hideMenu();
        } else {
            hideAnimated();
        }
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setThemeListener(ThemeSupport listener) {
        themeListener = listener;
        ensureViews();
        setMenuListener(listener == null ? null : listener::onItemClick);
    }

    public void setEventListener(MenuEventListener listener) {
        eventListener = listener;
    }

    /** The listener of the menu's actions (settings menus pass their item codes). */
    public void setMenuListener(MenuActionListener listener) {
        actionListener = listener;
    }

    public void setCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public void setVisibilityListener(MenuVisibilityListener listener) {
        visibilityListener = listener;
    }

    public void setOnMenuHideListener(OnMenuHideListener callback) {
        hideCallback = callback;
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

    /** Hands a menu item click to the listener that was set. */
    protected void performItemClick(int itemId) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(itemId);
        } else if (themeListener != null) {
            themeListener.onItemClick(itemId);
        } else if (actionListener != null) {
            actionListener.onMenuAction(itemId);
        } else if (eventListener != null) {
            eventListener.a(itemId);
        }
    }

    /** Hands a menu-wide event to the event listener. */
    protected void dispatchMenuEvent(int event) {
        if (eventListener != null) {
            eventListener.a(event);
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

    public Theme currentTheme() {
        return theme;
    }

    public void setTheme(Theme theme) {
        if (this.theme != theme) {
            this.theme = theme;
            onThemeChanged();
        }
    }

    /** The theme the reader is in: Night with the "defaultDark" colour profile, else Day. */
    public static Theme readerTheme() {
        ReaderHost host = ReaderHost.instance;
        return host instanceof ReadingController && ((ReadingController) host).isDarkMode() ? Theme.Night : Theme.Day;
    }

    /** Takes the reader's theme again (after a day/night switch). */
    public void resetMenuTheme() {
        setTheme(readerTheme());
    }

    /** Switches the menu to the reader's theme. */
    public void applyReaderTheme() {
        resetMenuTheme();
    }

    // ---- showing and hiding ----

    /** Builds the menu body and top bar once, coloured for the theme the menu is in. */
    public void ensureViews() {
        if (contentView == null) {
            contentView = onCreateView();
            if (contentView != null) {
                primaryPanel = contentView;
                primaryPanel.setVisibility(View.GONE);
                addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM));
                contentView.setClickable(true);
            }
            secondaryPanel = getFooterView();
            if (secondaryPanel != null) {
                topBarView = secondaryPanel;
                secondaryPanel.setVisibility(View.GONE);
                addView(secondaryPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                        Gravity.TOP));
                secondaryPanel.setClickable(true);
            }
            onThemeChanged();
        }
    }

    /** Shows the menu: the body slides up, the top bar slides down, the page behind dims. */
    public void showAnimated() {
        ensureViews();
        if (state != State.Hide) {
            return;
        }
        resetMenuTheme();
        removeCallbacks(hideAtEnd);
        setVisibility(View.VISIBLE);
        bringToFront();
        state = State.Animation;
        if (primaryPanel != null) {
            animating = true;
            primaryState = State.Animation;
            Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
            slide.setDuration(ANIMATION_DURATION);
            slide.setAnimationListener(new BMenuShowAnimationListener(this));
            primaryPanel.setVisibility(View.VISIBLE);
            primaryPanel.startAnimation(slide);
        } else {
            state = State.Show;
        }
        if (secondaryPanel != null) {
            secondaryState = State.Show;
            Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
            slide.setDuration(ANIMATION_DURATION);
            slide.setAnimationListener(new BMenuHideAnimationListener(this));
            secondaryPanel.setVisibility(View.VISIBLE);
            secondaryPanel.startAnimation(slide);
        }
        primaryState = State.Show;
        ValueAnimator fade = ValueAnimator.ofFloat(0f, 1f);
        fade.setDuration(ANIMATION_DURATION);
        fade.addUpdateListener(new BMenuFadeListener(this));
        fade.start();
        onShow();
        if (visibilityListener != null) {
            visibilityListener.a(true);
        }
    }

    private final Runnable hideAtEnd = () -> {
        if (state == State.Hide) {
            setVisibility(View.GONE);
        }
    };

    /** Hides the menu: the body slides down and the top bar fades; the hide callback runs at the end. */
    public void hideAnimated() {
        if (state == State.Hide) {
            return;
        }
        state = State.Hide;
        animating = false;
        runningHideCallback = hideCallback;
        hideCallback = null;
        if (primaryPanel != null) {
            primaryAnimating = true;
            Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
            slide.setDuration(ANIMATION_DURATION);
            slide.setAnimationListener(new BMenuAnimationListener(this));
            primaryPanel.startAnimation(slide);
        }
        if (secondaryPanel != null) {
            secondaryAnimating = true;
            Animation fadeOut = new AlphaAnimation(1f, 0f);
            fadeOut.setDuration(ANIMATION_DURATION);
            fadeOut.setAnimationListener(new BMenuVisibilityListener(this));
            secondaryPanel.startAnimation(fadeOut);
        }
        setBackgroundColor(Color.TRANSPARENT);
        postDelayed(hideAtEnd, ANIMATION_DURATION + 50L);
        onHide();
        if (visibilityListener != null) {
            visibilityListener.a(false);
        }
    }

    /** Hides the menu (animated). */
    public void hideMenu() {
        hideAnimated();
    }

    /** Shows the menu (animated). */
    public void showMenu() {
        showAnimated();
    }

    /** Hides at once, without animation. */
    public static void hideNow(BMenuView view) {
        view.clearAnimation();
        view.state = State.Hide;
        view.primaryState = State.Hide;
        view.secondaryState = State.Hide;
        view.animating = false;
        if (view.primaryPanel != null) {
            view.primaryPanel.clearAnimation();
            view.primaryPanel.setVisibility(View.GONE);
        }
        if (view.secondaryPanel != null) {
            view.secondaryPanel.clearAnimation();
            view.secondaryPanel.setVisibility(View.GONE);
        }
        view.setVisibility(View.GONE);
        view.onHide();
    }

    /** True while the menu shows (or is being shown). */
    public boolean isShowing() {
        return state != State.Hide;
    }

    /** True while the menu is hidden and may be shown. */
    public boolean isHiddenAndIdle() {
        return state == State.Hide && !animating;
    }

    /** True while the show animation runs. */
    public boolean isAnimating() {
        return animating || state == State.Animation;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == State.Hide) {
            return false;
        }
        super.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDetached();
    }

    // ---- state the animation listeners set ----

    public static View getMenuBody(BMenuView view) {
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

    public static Object getShowCallback(BMenuView view) {
        return view.showCallback;
    }

    public static Object getAutoFlipListener(BMenuView view) {
        return view.autoFlipListener;
    }

    public static Object getHideCallback(BMenuView view) {
        return view.runningHideCallback;
    }

    public static void setStateWhileShown(BMenuView view, State state) {
        if (view.state != State.Hide) {
            view.state = state;
        }
    }

    public static void setState(BMenuView view, State state) {
        setStateWhileShown(view, state);
    }

    public static void setPrimaryState(BMenuView view, State state) {
        view.primaryState = state;
    }

    public static void setSecondaryState(BMenuView view, State state) {
        view.secondaryState = state;
    }

    public static void setShowAnimating(BMenuView view, boolean animating) {
        view.animating = animating;
    }

    public static void setAnimating(BMenuView view, boolean animating) {
        view.animating = animating;
    }

    public static void setPrimaryAnimating(BMenuView view, boolean animating) {
        view.primaryAnimating = animating;
        if (!animating) {
            view.runningHideCallback = null;
        }
    }

    public static void setSecondaryAnimating(BMenuView view, boolean animating) {
        view.secondaryAnimating = animating;
    }
}
