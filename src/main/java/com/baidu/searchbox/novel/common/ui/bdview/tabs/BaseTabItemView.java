/*
 * Renders one tab of a tab bar as a title plus stacked normal, checked and optional pressed icons,
 * and animates between checked and unchecked states. The animation crossfades those icons, springs
 * the checked icon's scale and blends the title colour. bindTab must run first, because it
 * inflates the layout and sets tabModel and the icon references that every touch, animation and
 * colour method reads. onTouchEvent turns a tap into a click and a one-second hold into
 * LongPressRunnable. setChecked builds an AnimatorSet for each transition and hands it to
 * playAnimator, which keeps one set running and snaps an interrupted set to its end state.
 */
package com.baidu.searchbox.novel.common.ui.bdview.tabs;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import app.encoding.util.Utils;
import app.config.ConfigStore;
import app.novel.util.NovelUtils;
import app.ubc.sdk.union.context.SdkRegistry;

import com.example.novelaarmerge.R;

import lib.novel.shared.ui.tabs.home.item.support.ArgbUpdateListener;
import lib.novel.shared.ui.tabs.home.item.support.AttachCallback;
import lib.novel.shared.ui.tabs.home.item.support.CheckedIconRef;
import lib.novel.shared.ui.tabs.home.item.support.NormalIconRef;
import lib.novel.shared.ui.tabs.home.item.support.PressedIconRef;
import lib.novel.shared.ui.tabs.home.item.support.SpringInterpolator;
import app.common.ui.tabs.TabModel;
import app.novel.core.ui.view.tabs.item.model.ViewRef;
import app.novel.util2.ReaderUtils;

/**
 * Base class for tab item view.
 */
public class BaseTabItemView extends TabItemViewLayout {

    public static final boolean DEBUG = ConfigStore.DEBUG;
    private static final String TAG = "BaseTabItemView";

    /**
     * An abstract listener type with no members of its own, accepted by clearClickListener.
     */
    public static abstract class OnTabClickListener implements OnClickListener {
    }

    /**
     * Icon references: bindTab creates normalIcon and checkedIcon on every bind, but pressedIcon
     * only on a cold-start bind, so pressedIcon must be null-checked before get().
     */
    public ViewRef<ImageView> normalIcon;
    public ViewRef<ImageView> checkedIcon;
    public ViewRef<ImageView> pressedIcon;

    /**
     * One set per transition: checkedSet checks, scaleUpSet replays the bounce on an already
     * checked tab, and overlaySet or uncheckedSet unchecks. setChecked rebuilds each one, except
     * scaleUpSet, which is built once.
     */
    public AnimatorSet checkedSet;
    public AnimatorSet scaleUpSet;
    public AnimatorSet overlaySet;
    public AnimatorSet uncheckedSet;
    /**
     * The set most recently started by playAnimator, compared by identity there to pick which end
     * state to restore when it is interrupted.
     */
    public Animator currentAnimator;
    public TabModel tabModel;

    /**
     * Scaled touch slop in pixels; a move farther than this outside the view's bounds cancels the
     * press.
     */
    public int touchSlop;
    /**
     * touchDown holds from ACTION_DOWN until the gesture ends or strays past the slop;
     * longPressFired records that LongPressRunnable already acted, so ACTION_UP does not click
     * again.
     */
    public boolean touchDown;
    public boolean longPressFired;
    public LongPressRunnable longPressRunnable;
    public Context hostContext;
    public TextView titleView;

    public BaseTabItemView(Context context) {
        this(context, null, 0);
        hostContext = context;
    }

    public BaseTabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        hostContext = context;
    }

    /**
     * Both shorter constructors delegate here, so every instance gets the touch slop and the
     * padding setting.
     */
    public BaseTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hostContext = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers a callback while attached; onDetachedFromWindow removes it, so the two calls
        // must stay paired.
        ReaderUtils.addAttachCallback(this, new AttachCallback(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ReaderUtils.removeAttachCallback(this);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    public void onCheckedChanged(boolean isChecked) {
    }

    /**
     * Tests a point in view-local coordinates against the view grown by slop on every side. With
     * width 100 and slop 8, x is accepted from -8 up to but not including 108.
     */
    public boolean isWithinSlop(float eventX, float eventY, float slop) {
        return eventX >= -slop && eventY >= -slop
                && eventX < getRight() - getLeft() + slop
                && eventY < getBottom() - getTop() + slop;
    }

    /**
     * Removes the current click listener by passing null to the superclass, whatever listener is
     * passed in.
     */
    public void clearClickListener(OnTabClickListener listener) {
        super.setOnClickListener(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touchDown = true;
            longPressFired = false;

            // a press held for one second acts as a long press
            if (longPressRunnable == null) {
                longPressRunnable = new LongPressRunnable();
            }
            // Removing any earlier posting first leaves only one pending run of the shared
            // runnable if DOWN arrives again.
            removeCallbacks(longPressRunnable);
            postDelayed(longPressRunnable, 1000);
            break;
        case MotionEvent.ACTION_MOVE:
            // Inside the slop the move is ignored. Outside it, control falls through the UP
            // branch, where the click is skipped because the action is not ACTION_UP, and into
            // ACTION_CANCEL, which clears touchDown so neither the pending long press nor a later
            // UP acts.
            if (isWithinSlop(event.getX(), event.getY(), touchSlop)) {
                break;
            }
        case MotionEvent.ACTION_UP:
            if (!touchDown) {
                break;
            }
            // After a long press this block is skipped, so the hold does not also click. A tap on
            // an already checked tab calls select() to replay the bounce before clicking. With no
            // break, control continues into the CANCEL case to clear touchDown.
            if (event.getAction() == MotionEvent.ACTION_UP && !longPressFired) {
                if (longPressRunnable != null) {
                    removeCallbacks(longPressRunnable);
                }
                if (tabModel.checked) {
                    select();
                }
                performClick();
            }
        case MotionEvent.ACTION_CANCEL:
        default:
            touchDown = false;
            break;
        }

        // Every event is consumed, so this view receives the whole gesture.
        return true;
    }

    public TabModel getTabItem() {
        return tabModel;
    }

    public void select() {
        setChecked(true);
    }

    public void setTitle(String title) {
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    public void setTab(TabModel item) {
        bindTab(item, false);
    }

    /**
     * Inflates the item layout into this view on every call, then binds the model. A null item
     * leaves the layout inflated but tabModel and the icons unchanged. A tab bound only through
     * setTab has no pressedIcon, so it always unchecks by the plain path.
     */
    public void bindTab(TabModel item, boolean coldStart) {
        LayoutInflater.from(getContext())
                .inflate(R.layout.novel_home_tab_item_layout_b,
                        this, true);

        titleView = (TextView) findViewById(R.id.home_tab_item_textview);
        if (item == null) {
            return;
        }
        tabModel = item;

        if (titleView != null) {
            titleView.setText(tabModel.title);
            // The night flag comes from SdkRegistry.isEnabled(), as in every colour lookup in this
            // class.
            setTabTextColor(tabModel,
                    SdkRegistry.isEnabled());
        }

        normalIcon = new NormalIconRef(this, tabModel);
        checkedIcon = new CheckedIconRef(this,
                tabModel);
        if (coldStart) {
            pressedIcon = new PressedIconRef(this);
        }
        (tabModel.checked ? checkedIcon : normalIcon).get().setAlpha(1.0f);
    }

    public final void setChecked(boolean checked) {
        if (checked) {
            if (tabModel.checked) {
                // Re-checking a checked tab only replays the bounce, and only while the checked
                // icon is fully opaque.
                if (checkedIcon != null && checkedIcon.get().getAlpha() == 1.0f) {
                    if (scaleUpSet == null) {
                        prepareScaleUp();
                    }
                    playAnimator(scaleUpSet);
                }
                return;
            }
            // The model changes before the set is built, because the colour getters used in
            // animateToChecked read tabModel.checked through resolveTabColor.
            tabModel.checked = checked;
            if (BaseTabItemView.DEBUG) {
                Log.d(TAG, "------------------>setChecked: begin ");
            }
            // Times only the building of the set, not its playback.
            long start = System.currentTimeMillis();
            if (checkedSet != null) {
                checkedSet.cancel();
                checkedSet = null;
            }
            animateToChecked();
            if (BaseTabItemView.DEBUG) {
                Log.d(TAG,
                        Utils.newStringBuilder("------------------>setChecked: end, cost ")
                                .append(System.currentTimeMillis() - start).toString());
            }
            playAnimator(checkedSet);
        } else {
            if (!tabModel.checked) {
                return;
            }
            tabModel.checked = checked;

            // The overlay path needs a pressed icon that is fully opaque; it fades that icon out
            // instead of the checked one.
            if (pressedIcon != null && pressedIcon.get().getAlpha() == 1f) {
                if (overlaySet != null) {
                    overlaySet.cancel();
                    overlaySet = null;
                }
                animateToUncheckedWithOverlay();
                playAnimator(overlaySet);
            } else {

                if (uncheckedSet != null) {
                    uncheckedSet.cancel();
                    uncheckedSet = null;
                }
                animateToUnchecked();
                playAnimator(uncheckedSet);
            }

        }
    }

    /**
     * Builds a 300 ms spring from 0.9 to 1.0 on both scale axes of the checked icon, the same
     * curve animateToChecked uses.
     */
    public void prepareScaleUp() {
        ObjectAnimator observe1 = ObjectAnimator.ofFloat(checkedIcon.get(),
                "scaleX",
                0.9f, 1.00f);
        observe1.setDuration(300);
        observe1.setInterpolator(new SpringInterpolator(0.3, 4, 0.8, 3));
        ObjectAnimator observe2 = ObjectAnimator.ofFloat(checkedIcon.get(),
                "scaleY",
                0.9f, 1.00f);
        observe2.setDuration(300);
        observe2.setInterpolator(new SpringInterpolator(0.3, 4, 0.8, 3));
        scaleUpSet = new AnimatorSet();
        scaleUpSet.playTogether(observe1, observe2);
    }

    /**
     * Picks one of four configured colours: night or day by the flag, then checked or normal by
     * the model's state. A result of 0 is treated by the callers as an unset slot that needs the
     * fallback colour.
     */
    public final int resolveTabColor(TabModel tabItem, boolean nightMode) {
        if (nightMode) {
            return tabItem.checked ? tabItem.nightCheckedColor
                    : tabItem.nightNormalColor;
        } else {
            return tabItem.checked ? tabItem.dayCheckedColor : tabItem.dayNormalColor;
        }
    }

    /**
     * Before starting a new animator, an interrupted checkedSet or overlaySet is forced to its
     * final icon alphas, scales and title colour, so the tab never rests half-faded. An
     * interrupted uncheckedSet or scaleUpSet is only cancelled.
     */
    public void playAnimator(Animator animator) {
        if (currentAnimator != null) {
            currentAnimator.cancel();
            if (currentAnimator == checkedSet) {
                normalIcon.get().setAlpha(0);
                checkedIcon.get().setAlpha(1.0f);
                checkedIcon.get().setScaleX(1.0f);
                checkedIcon.get().setScaleY(1.0f);

                if (titleView != null) {
                    titleView.setTextColor(getTabCheckedColor(tabModel,
                            SdkRegistry.isEnabled()));
                }
            } else if (currentAnimator == overlaySet) {
                pressedIcon.get().setAlpha(0);
                normalIcon.get().setAlpha(1.0f);
                checkedIcon.get().setScaleX(0.9f);
                checkedIcon.get().setScaleY(0.9f);
                if (titleView != null) {
                    titleView.setTextColor(
                            getTabNormalColor(tabModel,
                                    SdkRegistry.isEnabled()));
                }

            }
        }

        // A null animator only interrupts the current one. Cancelling before start makes a set
        // that is still running restart from its beginning.
        if (animator != null) {
            animator.cancel();
            animator.start();
            currentAnimator = animator;
        }
    }

    /**
     * Fades normal to checked in 80 ms while the checked icon springs from 0.9 to 1.0 over 300 ms
     * and the title colour blends over 200 ms. All five run together, so the set lasts 300 ms.
     */
    public void animateToChecked() {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(normalIcon.get(),
                "alpha", 1f,
                0);
        animator1.setDuration(80);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(checkedIcon.get(),
                "alpha", 0, 1f);
        animator2.setDuration(80);

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(checkedIcon.get(),
                "scaleX", 0.9f, 1f);
        animator3.setDuration(300);
        animator3.setInterpolator(new SpringInterpolator(0.3, 4, 0.8, 3));
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(checkedIcon.get(),
                "scaleY", 0.9f, 1f);
        animator4.setDuration(300);
        animator4.setInterpolator(new SpringInterpolator(0.3, 4, 0.8, 3));

        ValueAnimator vCheckedC = colorAnimator(
                getTabNormalColor(tabModel,
                        SdkRegistry.isEnabled()),
                getTabCheckedColor(tabModel,
                        SdkRegistry.isEnabled()));

        checkedSet = new AnimatorSet();
        checkedSet.playTogether(animator1, animator2, animator3, animator4, vCheckedC);

    }

    /**
     * Crossfades back in 200 ms, then at 300 ms snaps the hidden checked icon to 0.9 in 1 ms, the
     * scale that animateToChecked and prepareScaleUp start from. The set ends at about 301 ms.
     */
    public void animateToUnchecked() {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(normalIcon.get(),
                "alpha", 0, 1f);
        animator1.setDuration(200);
        ObjectAnimator animator2 = ObjectAnimator
                .ofFloat(checkedIcon.get(), "alpha", 1f, 0);
        animator2.setDuration(200);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(checkedIcon.get(),
                "scaleX", 1f, 0.9f);
        animator3.setStartDelay(300);
        animator3.setDuration(1);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(checkedIcon.get(),
                "scaleY", 1f, 0.9f);
        animator4.setStartDelay(300);
        animator4.setDuration(1);

        ValueAnimator vAnimatorColor = colorAnimator(
                getTabCheckedColor(tabModel,
                        SdkRegistry.isEnabled()),
                getTabNormalColor(tabModel,
                        SdkRegistry.isEnabled()));
        uncheckedSet = new AnimatorSet();
        uncheckedSet.playTogether(animator1, animator2, animator3, animator4,
                vAnimatorColor);
    }

    /**
     * Same timing as animateToUnchecked, but fades the pressed icon out instead of the checked
     * one. setChecked calls it only when pressedIcon is set.
     */
    public void animateToUncheckedWithOverlay() {
        if (pressedIcon == null) {
            return;
        }
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(normalIcon.get(),
                "alpha", 0, 1f);
        animator1.setDuration(200);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(pressedIcon.get(),
                "alpha", 1f, 0);
        animator2.setDuration(200);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(checkedIcon.get(),
                "scaleX", 1f, 0.9f);
        animator3.setStartDelay(300);
        animator3.setDuration(1);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(checkedIcon.get(),
                "scaleY", 1f, 0.9f);
        animator4.setStartDelay(300);
        animator4.setDuration(1);

        ValueAnimator vAnimatorColor = colorAnimator(
                getTabCheckedColor(tabModel,
                        SdkRegistry.isEnabled()),
                getTabNormalColor(tabModel,
                        SdkRegistry.isEnabled()));
        overlaySet = new AnimatorSet();
        overlaySet.playTogether(animator1, animator2, animator3, animator4,
                vAnimatorColor);
    }

    /**
     * Interpolates between two packed ARGB ints with ArgbEvaluator over 200 ms, handing each frame
     * to an ArgbUpdateListener bound to this view.
     */
    public final ValueAnimator colorAnimator(int from, int to) {
        ValueAnimator vAnimatorColor = ValueAnimator.ofObject(new ArgbEvaluator(),
                from, to);
        vAnimatorColor.addUpdateListener(new ArgbUpdateListener(this));
        vAnimatorColor.setDuration(200);
        return vAnimatorColor;
    }

    public Drawable loadDrawable(int resId) {
        return hostContext.getResources().getDrawable(resId);
    }

    private final class LongPressRunnable implements Runnable {

        @Override
        public void run() {
            // Acts only if the finger is still down and within the slop. An unchecked tab is
            // clicked; a checked tab replays its bounce through setChecked(true).
            if (touchDown) {
                longPressFired = true;
                if (!tabModel.checked) {
                    performClick();
                } else {
                    setChecked(true);
                }
            }
        }
    }

    /**
     * A null model gives 0. The model's colour is used only if it is enabled and the slot for its
     * current checked state is non-zero. For example, a checked model in day mode with
     * dayCheckedColor 0 returns the resolved fallbackNormalColor.
     */
    public final int getTabNormalColor(TabModel tabItem, boolean blackSkin) {
        if (tabItem == null) {
            return 0;
        }
        if (!tabItem.enabled || resolveTabColor(tabItem, blackSkin) == 0) {
            return NovelUtils.resolveColor(tabItem.fallbackNormalColor);
        }
        if (DEBUG) {
            Log.d(TAG, "------------------>getTabNormalColor: 获取运营文字正常颜色");
        }
        return blackSkin
                ? tabItem.nightNormalColor
                : tabItem.dayNormalColor;
    }

    /**
     * Follows the same rules as getTabNormalColor, but returns the checked colour or the checked
     * fallback.
     */
    public final int getTabCheckedColor(TabModel tabItem, boolean blackSkin) {
        if (tabItem == null) {
            return 0;
        }
        if (!tabItem.enabled || resolveTabColor(tabItem, blackSkin) == 0) {
            return NovelUtils.resolveColor(tabItem.fallbackCheckedColor);
        }
        if (DEBUG) {
            Log.d(TAG, "------------------>getTabCheckedColor: 获取运营文字选中态颜色");
        }
        return blackSkin
                ? tabItem.nightCheckedColor
                : tabItem.dayCheckedColor;
    }

    /**
     * Sets the title colour directly, with no animation, for the model's current checked state.
     * The fallback colours are used when the model is disabled or its configured slot is 0.
     */
    public final void setTabTextColor(TabModel tabItem, boolean nightMode) {
        if (titleView == null || tabItem == null) {
            return;
        }
        if (!tabItem.enabled || resolveTabColor(tabItem, nightMode) == 0) {
            titleView.setTextColor(NovelUtils
                    .resolveColor(tabItem.checked
                            ? tabItem.fallbackCheckedColor
                            : tabItem.fallbackNormalColor));
        } else {
            if (DEBUG) {
                Log.d(TAG, "------------------>setTabTextColor: 生效运营文字颜色");
            }
            titleView.setTextColor(resolveTabColor(tabItem, nightMode));
        }
    }
}
