/*
 * Full-screen popup that shows a bottom-aligned menu view over a dimming mask; it slides the menu
 * up and fades the mask in on show, and reverses both on dismiss. Subclasses supply the menu
 * through createMenuView, which the constructor calls through initView, so subclass field
 * initializers have not yet run at that point. show marks the main menu as current and stores the
 * show animator set in a field, which a posted runnable starts. dismiss always plays a 160 ms
 * reverse animation, and its end listener performs the real base-class dismissal.
 */
package app.novel.menu.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.baidu.searchbox.novel.common.ui.bdview.bases.PopupWindow;
import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.example.novelaarmerge.R;

import animation.interpolator.cubic.CubicBezierInterpolator;
import app.novel.util.NovelUtils;
import app.novel.util.ResourceUtils2;

import java.util.ArrayList;
import java.util.List;

public abstract class MenuPopupWindow<T extends BaseMenuView>
        extends PopupWindow implements View.OnClickListener {

    public Context context;
    public View anchorView;
    public FrameLayout container;
    public View maskView;
    public T menuView;
    /**
     * Set to menuView on each show; dismissal uses it to choose which view to slide out and
     * whether to hide it.
     */
    public BaseMenuView currentMenuView;
    /**
     * When set, it takes over cancel and close clicks, and the popup is not dismissed for them.
     */
    public View.OnClickListener externalClickListener;
    /**
     * Holds the latest show animation for StartAnimationRunnable; dismissal builds its own local
     * set instead.
     */
    public AnimatorSet animatorSet;

    public MenuPopupWindow(Context context, View anchorView) {
        super(context, null, android.R.attr.popupWindowStyle, 0);
        this.context = context;
        this.anchorView = anchorView;
        setFocusable(false);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            setClippingEnabled(true);
        }
        setOutsideTouchable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
    }

    public abstract T createMenuView();

    public final void initView() {
        container = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.novel_base_menu_layout, null);
        maskView = container.findViewById(R.id.mask);
        maskView.setBackgroundColor(ResourceUtils2.getColor(R.color.GC11));
        menuView = createMenuView();
        container.addView(menuView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        maskView.setOnClickListener(this);
        menuView.setCancelListener(this);
        // Zero specs are unspecified measure specs, so the container gets sizes before it is first
        // shown.
        container.measure(0, 0);
        setContentView(container);
    }

    @Override
    public void dismiss() {
        dismissWithAnimation(true);
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        currentMenuView = menuView;
        View view = currentMenuView.getContentView();
        this.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // A zero height means the content has not been laid out yet, so the slide distance would
        // be 0; the animation waits for the first layout instead.
        if (view.getHeight() == 0) {
            ViewTreeObserver vto = view.getViewTreeObserver();
            LayoutReadyListener listener = new LayoutReadyListener(this, view);
            vto.addOnGlobalLayoutListener(listener);
        } else {
            playShowAnimation();
        }
    }

    public final void playShowAnimation() {
        maskView.setAlpha(0);
        // The menu starts off-screen by its full height, e.g. a 600 px menu starts at translationY
        // 600 and slides to 0.
        menuView.setTranslationY(menuView.getHeight());
        ObjectAnimator maskAnimator = ObjectAnimator.ofFloat(maskView, "alpha", 1.0f);
        maskAnimator.setDuration(NovelUtils.getMenuAnimDuration(menuView));
        maskAnimator.setInterpolator(new LinearInterpolator());
        ObjectAnimator menuAnimator = ObjectAnimator.ofFloat(menuView, "translationY", 0);
        menuAnimator.setDuration(NovelUtils.getMenuAnimDuration(menuView));
        menuAnimator.setInterpolator(new CubicBezierInterpolator(0.41f, 0.05f, 0.1f, 1));
        List<Animator> animators = new ArrayList<>();
        animators.add(maskAnimator);
        animators.add(menuAnimator);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        // The set is started from a posted runnable rather than here, so it begins on a later pass
        // of the UI thread's message queue.
        menuView.post(new StartAnimationRunnable(this));
    }

    public void dismissWithAnimation(boolean isAnimation) {
        // Immediate path: it hides a secondary view and closes at once, with no animation and no
        // showing check.
        if (!isAnimation) {
            if (currentMenuView != null && currentMenuView != menuView) {
                currentMenuView.setVisibility(View.GONE);
            }
            super.dismiss();
            return;
        }

        // An already hidden popup has nothing to animate.
        if (!isShowing()) {
            return;
        }

        ObjectAnimator maskAnimator = ObjectAnimator.ofFloat(maskView, "alpha", 0.0f);
        maskAnimator.setDuration(160);
        maskAnimator.setInterpolator(new LinearInterpolator());
        // Slides whichever view is current down by its own height, mirroring the show animation.
        ObjectAnimator menuAnimator = ObjectAnimator.ofFloat(currentMenuView, "translationY", currentMenuView.getHeight());
        menuAnimator.setDuration(160);
        menuAnimator.setInterpolator(new CubicBezierInterpolator(0.41f, 0.05f, 0.1f, 1));
        AnimatorSet animatorSet = new AnimatorSet();
        // The real dismissal happens only when the animation ends, so isShowing stays true during
        // those 160 ms and a repeated call starts another animation.
        animatorSet.addListener(new DismissAnimatorListener(this));
        animatorSet.playTogether(maskAnimator, menuAnimator);
        animatorSet.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel and close go to externalClickListener when it is set. Without it they fall
        // through and dismiss, as a mask tap does, and any other id is ignored.
        if (id == R.id.cancel || id == R.id.close) {
            if (externalClickListener != null) {
                externalClickListener.onClick(v);
                return;
            }
        } else if (id != R.id.mask) {
            return;
        }
        dismissWithAnimation(true);
    }

    /**
     * These static accessors let the listener and runnable classes in this package reach the
     * popup's fields and methods.
     */
    public static BaseMenuView getCurrentMenuView(MenuPopupWindow menu) {
        return menu.currentMenuView;
    }

    public static AnimatorSet getAnimatorSet(MenuPopupWindow menu) {
        return menu.animatorSet;
    }

    public static void startShowAnimation(MenuPopupWindow menu) {
        menu.playShowAnimation();
    }

    // Dismisses immediately through the base class, bypassing the animated override.
    public static void invokeSuperDismiss(MenuPopupWindow menu) {
        menu.callSuperDismiss();
    }

    private void callSuperDismiss() {
        super.dismiss();
    }
}
