/*
 * Places a notice view directly into the activity's WindowManager near the top of the screen,
 * sliding it down on first show and up on removal. The constructor inflates the subclass layout,
 * installs a vertical-swipe dismiss handler and calls initView, which builds the layout
 * parameters. floatState gates every public call: show attaches the view only from NOT_ADDED and
 * otherwise just makes it visible, hide makes it invisible, and remove animates the view away and
 * then detaches it. An optional auto-close timer is started by show and cancelled by hide and
 * remove.
 */
package com.hz.wzsdk.core.ui.window;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import com.hz.lib.xutil.display.ScreenUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.base.window.MvpWindow;
import com.hz.wzsdk.common.utils.RxTimerUtils;

public abstract class BaseNoticeWindow extends MvpWindow {

    /**
     * NOT_ADDED lasts until the first show attaches the view, SHOWN or HIDDEN hold while it is
     * attached, and REMOVED is final, so show and hide ignore it.
     */
    public enum FloatState {
        NOT_ADDED,
        SHOWN,
        HIDDEN,
        REMOVED
    }

    protected FloatState floatState = FloatState.NOT_ADDED;
    private int leftMargin = 11;
    private int rightMargin = 11;
    private int topMargin = 16;
    private long autoCloseTime;
    private RxTimerUtils closeTimer;
    private OnDismissListener mListener;

    protected WindowManager.LayoutParams mLayoutParams;
    protected View mContentView;
    protected WindowManager mWindowManager;

    private float downY;
    private float preY;

    public BaseNoticeWindow(Activity activity, long autoCloseTime) {
        super(activity);
        this.autoCloseTime = autoCloseTime;
        mContentView = LayoutInflater.from(mActivity.get()).inflate(getLayout(), null);
        mWindowManager = (WindowManager) mActivity.get().getSystemService(Context.WINDOW_SERVICE);
        cancelCloseTimer();
        closeTimer = RxTimerUtils.get();

        mContentView.setClickable(true);
        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        preY = downY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int moveX = (int) event.getRawY();
                        // Travel under 50 pixels returns false so click listeners still get the
                        // tap. Travel of 50 or more, up or down, reports onDismiss and removes the
                        // window; for example, a press at 400 and a lift at 320 gives 80, which
                        // dismisses.
                        if (Math.abs(moveX - downY) < 50) {
                            return false;
                        }
                        if (mListener != null) {
                            mListener.onDismiss();
                        }
                        remove();

                        return true;
                }
                return false;
            }
        });
        // This call runs from the constructor, so a subclass override runs before the subclass's
        // own constructor body.
        initView();
    }

    protected abstract int getLayout();

    protected void initView() {
        initLayoutParams();
    }

    private void initLayoutParams() {
        // Margins are dp converted to pixels, so a 1080-pixel screen at density 3 with 11 dp sides
        // gives 1080 - 33 - 33 = 1014. This width is computed once during construction, so a later
        // setMargin changes only the top offset used by show and remove.
        int width = ScreenUtils.getScreenWidth() - DensityUtils2.dpToPx(mActivity.get(), leftMargin) - DensityUtils2.dpToPx(mActivity.get(), rightMargin);
        mLayoutParams = new WindowManager.LayoutParams(width, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        mLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;    // 调整悬浮窗口的位置
        mLayoutParams.token = null;
        // This later assignment replaces the attached-dialog type passed to the constructor.
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
    }

    /**
     * Any view Animation is cancelled and cleared, then a 500 ms decelerating translationY
     * animator starts and is returned so callers can attach end listeners.
     */
    private ObjectAnimator startTranslateAnimation(View target, float[] fs) {
        if (target.getAnimation() != null) {
            //先停止动画
            target.getAnimation().cancel();
        }
        target.clearAnimation();
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", fs);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(500);
        animator.start();
        return animator;
    }


    public void cancelCloseTimer() {
        if (closeTimer != null) {
            closeTimer.cancel();
        }
    }

    public void hide() {
        if (floatState == FloatState.REMOVED) {
            return;
        }

        if (mContentView != null) {
            mContentView.setVisibility(View.INVISIBLE);
            floatState = FloatState.HIDDEN;
        }

        if (closeTimer != null) {
            closeTimer.cancel();
        }

    }

    public boolean isShowing() {
        return (floatState != null && floatState == FloatState.SHOWN);
    }

    /**
     * The timer is cancelled even when the window is already removed. From NOT_ADDED nothing else
     * happens and the state stays NOT_ADDED, so a later show can still attach the view.
     */
    public void remove() {
        cancelCloseTimer();
        if (floatState == FloatState.REMOVED) {
            return;
        }
        try {
            if (floatState == FloatState.HIDDEN || floatState == FloatState.SHOWN) {
                floatState = FloatState.REMOVED;
                // The state becomes REMOVED before animating, so repeated calls return early, and
                // the view slides up by its height plus the top margin.
                float to = -(mContentView.getHeight() + DensityUtils2.dpToPx(mActivity.get(), topMargin));
                ObjectAnimator animator = startTranslateAnimation(mContentView, new float[]{0, to});
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Detaching only after the slide ends keeps the exit visible, and the
                        // attached check skips a view that is no longer in the window.
                        if (mContentView.isAttachedToWindow()) {
                            mWindowManager.removeViewImmediate(mContentView);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    public void setMargin(int leftMargin, int rightMargin, int topMargin) {
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.topMargin = topMargin;
    }

    public void setOnDismissListener(OnDismissListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 设置位置
     */
    public void setPosition(int x, int y) {
        if (mLayoutParams != null && mWindowManager != null && mContentView != null) {
            mLayoutParams.x = x;
            mLayoutParams.y = y;
            // With TOP|CENTER_HORIZONTAL gravity, y is the offset below the top edge. The values
            // are pushed to the window manager only while SHOWN.
            if (floatState == FloatState.SHOWN) {
                mWindowManager.updateViewLayout(mContentView, mLayoutParams);
            }
        }
    }


    public synchronized void show() {
        if (floatState == FloatState.REMOVED) {
            return;
        }

        // The state is set to SHOWN before setPosition so the top offset is applied, and then the
        // view slides down from above.
        if (floatState == FloatState.NOT_ADDED) {
            try {
                if (mWindowManager != null && mContentView != null && mLayoutParams != null) {
                    mWindowManager.addView(mContentView, mLayoutParams);
                    mContentView.setVisibility(View.VISIBLE);
                    floatState = FloatState.SHOWN;
                    setPosition(0, DensityUtils2.dpToPx(mActivity.get(), topMargin));
                    startTranslateAnimation(mContentView, new float[]{-(mContentView.getHeight() + DensityUtils2.dpToPx(mActivity.get(), topMargin)), 0});
                }
            } catch (Exception e) {
                SdkLogger.errorMessage("ball show " + e.getMessage());
            }
        } else {
            if (mContentView != null) {
                floatState = FloatState.SHOWN;
                mContentView.setVisibility(View.VISIBLE);
            }
        }

        // A positive autoCloseTime starts the timer on each show, and when it fires, onDismiss is
        // reported and the window is removed. Zero or a negative value means no auto-close.
        if (autoCloseTime > 0) {
            if (closeTimer == null) {
                closeTimer = RxTimerUtils.get();
            }
            closeTimer.timer(autoCloseTime, new RxTimerUtils.OnRxTimer() {
                @Override
                public void doNext(long number) {
                    if (mListener != null) {
                        mListener.onDismiss();
                    }
                    remove();
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }


    public interface OnDismissListener {
        void onDismiss();
    }
}
