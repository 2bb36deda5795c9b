/*
 * Drives the animations of a floating, draggable task widget. Progress bars and numeric text are
 * tweened from their current values. A popup is scaled and faded open or shut from a pivot near
 * its top-right corner. Six image views play a timed sequence: they fade in, slide to an anchor
 * view's screen height, fade out, then reset. Every delayed step is posted to a Handler kept in a
 * static field, which each constructor call replaces. The drag listener moves the content layout
 * vertically within the screen, and a still tap calls showPopupThenHide, which chains
 * toggleScaleFade and fadeAlpha through that handler.
 */
package com.drabevia.sdk.mduisdk.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.util.AppUtils2;
import com.drabevia.sdk.mduisdk.util.DeviceInfo2;

public class TaskAnimator {


    /**
     * On-screen positions of the six entrance views, filled the first time playEntranceAnimation
     * reaches its measuring step and then reused on every later run.
     */
    int[] firstLocation;
    int[] secondLocation;
    int[] thirdLocation;
    int[] fourthLocation;
    int[] fifthLocation;
    int[] sixthLocation;
    /**
     * Static, so every instance posts to the handler made by the most recent constructor call;
     * Handler() binds to the constructing thread's Looper, so that thread must have one.
     */
    static Handler handler;
    /**
     * Used only by the drag listener to read the screen width and height.
     */
    private Context context;

    public TaskAnimator(Context context) {
        handler = new Handler();
        this.context = context;
    }

    /**
     * Tweens from the given start to the end over 500 ms, calling setProgress on each frame; for
     * example, 20 to 80 passes through values such as 50.
     */
    private void animateProgress(final ProgressBar progressBar, final int from, final int to) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to).setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int animatedValue = (Integer) animation.getAnimatedValue();
                progressBar.setProgress(animatedValue);
            }
        });
        valueAnimator.start();
    }

    /**
     * The ends are truncated to ints for the animation, so only the integer part is tweened over
     * 800 ms.
     */
    private void animateTextCount(final TextView TextViewCount, final float from, final float to) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt((int) from, (int) to).setDuration(800);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // A target with a fraction of at least 0.001 has that fraction added to each
                // frame's integer; for example, 3.0 to 7.5 shows "3.5" up to "7.5". A whole target
                // such as 10.0 shows plain ints, and so does a negative target, because Java's %
                // keeps the sign.
                if (to % 1 < 0.001) {
                    TextViewCount.setText(String.valueOf((Integer) animation.getAnimatedValue()));
                } else {
                    TextViewCount.setText(String.valueOf((Integer) animation.getAnimatedValue() + to % 1));
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * The open/closed flag is stored as the view's tag. Both axes scale together between 0 and 1
     * about a pivot 80 px left of the right edge at the top, with alpha between 0.3 and 1, all
     * over 500 ms. Closing ends at scale 0 but alpha 0.3.
     */
    public void toggleScaleFade(View mContentView, boolean isOpen) {
        mContentView.setTag(isOpen);
        ObjectAnimator scaleX;
        ObjectAnimator scaleY;
        ObjectAnimator alphaAnimator;
        if (isOpen) {
            scaleX = ObjectAnimator.ofFloat(mContentView, "scaleX", 0, 1);
            mContentView.setPivotX(mContentView.getWidth() - 80);
            mContentView.setPivotY(0);
            scaleY = ObjectAnimator.ofFloat(mContentView, "scaleY", 0, 1);
            alphaAnimator = ObjectAnimator.ofFloat(mContentView, "alpha", 0.3f, 1f);
        } else {
            scaleX = ObjectAnimator.ofFloat(mContentView, "scaleX", 1, 0);
            mContentView.setPivotX(mContentView.getWidth() - 80);
            mContentView.setPivotY(0);
            scaleY = ObjectAnimator.ofFloat(mContentView, "scaleY", 1, 0);
            alphaAnimator = ObjectAnimator.ofFloat(mContentView, "alpha", 1, 0.3f);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX).with(scaleY).with(alphaAnimator);
        animatorSet.setDuration(500).start();
    }

    /**
     * One 500 ms alpha tween with no listeners; the caller chooses both ends.
     */
    public void fadeAlpha(View mShadowView, float startAlpha, float endAlpha) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mShadowView, "alpha", startAlpha, endAlpha);
        alphaAnimator.setDuration(500).start();
    }

    /**
     * The timeline in ms is as follows. At 0, view, discountContainer and contentView fade in. At
     * 200, the other three fade in. At 500, positions are read. At 700 and 800, the views slide in
     * two groups. At 1300, all fade out. At 1600, translations snap back. The ImageView parameter
     * named context shadows the Context field inside this method.
     */
    public void playEntranceAnimation(final ImageView view, final ImageView convertDownloadTask,
                                      final ImageView context, final ImageView discountContainer, final ImageView countView, final ImageView contentView, final View anchorView) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator intro1Animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        intro1Animator.setDuration(200);
        intro1Animator.start();

        ObjectAnimator intro4Animator = ObjectAnimator.ofFloat(discountContainer, "alpha", 0f, 1f);
        intro4Animator.setDuration(200);
        intro4Animator.start();
        ObjectAnimator intro6Animator = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f);
        intro6Animator.setDuration(300);
        intro6Animator.start();

        // This second group starts just as the 200 ms fades of the first group end.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator intro2Animator = ObjectAnimator.ofFloat(convertDownloadTask, "alpha", 0f, 1f);
                intro2Animator.setDuration(200);
                intro2Animator.start();
                ObjectAnimator intro5Animator = ObjectAnimator.ofFloat(countView, "alpha", 0f, 1f);
                intro5Animator.setDuration(200);
                intro5Animator.start();

                ObjectAnimator intro3Animator = ObjectAnimator.ofFloat(context, "alpha", 0f, 1f);
                intro3Animator.setDuration(200);
                intro3Animator.start();

            }
        }, 200);
        // The anchor's position is read on every run, but each view's position is read only while
        // its cached array is still null.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] anchorViewLocation = new int[2];
                anchorView.getLocationOnScreen(anchorViewLocation);
                //获取坐标
                if (firstLocation == null) {
                    firstLocation = new int[2];
                    view.getLocationOnScreen(firstLocation);
                }
                if (secondLocation == null) {
                    secondLocation = new int[2];
                    convertDownloadTask.getLocationOnScreen(secondLocation);
                }
                if (thirdLocation == null) {
                    thirdLocation = new int[2];
                    context.getLocationOnScreen(thirdLocation);
                }


                if (fourthLocation == null) {
                    fourthLocation = new int[2];
                    discountContainer.getLocationOnScreen(fourthLocation);
                }

                if (fifthLocation == null) {
                    fifthLocation = new int[2];
                    countView.getLocationOnScreen(fifthLocation);
                }

                if (sixthLocation == null) {
                    sixthLocation = new int[2];
                    contentView.getLocationOnScreen(sixthLocation);
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each slide is anchor y minus the view's cached y; for example, an anchor
                        // at 1200 and a view at 400 gives translationY 800, which lines the view's
                        // top up with the anchor.
                        view.animate().translationY(anchorViewLocation[1] - firstLocation[1]).setDuration(500);
                        contentView.animate().translationY(anchorViewLocation[1] - sixthLocation[1]).setDuration(400);
                        context.animate().translationY(anchorViewLocation[1] - thirdLocation[1]).setDuration(500);
                    }
                }, 200);

                // Posted at 300 ms, so these three start 100 ms after the first group and finish
                // at different times (600, 300 and 400 ms).
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        convertDownloadTask.animate().translationY(anchorViewLocation[1] - secondLocation[1]).setDuration(600);
                        discountContainer.animate().translationY(anchorViewLocation[1] - fourthLocation[1]).setDuration(300);
                        countView.animate().translationY(anchorViewLocation[1] - fifthLocation[1]).setDuration(400);
                    }
                }, 300);

                // At 800 ms after measuring, the slides have ended, so all six views fade out
                // together over 200 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        ObjectAnimator intro1Animator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
                        intro1Animator.setDuration(200);
                        intro1Animator.start();

                        ObjectAnimator intro4Animator = ObjectAnimator.ofFloat(discountContainer, "alpha", 1.0f, 0.0f);
                        intro4Animator.setDuration(200);
                        intro4Animator.start();

                        ObjectAnimator intro2Animator = ObjectAnimator.ofFloat(convertDownloadTask, "alpha", 1.0f, 0.0f);
                        intro2Animator.setDuration(200);
                        intro2Animator.start();
                        ObjectAnimator intro5Animator = ObjectAnimator.ofFloat(countView, "alpha", 1.0f, 0.0f);
                        intro5Animator.setDuration(200);
                        intro5Animator.start();
                        ObjectAnimator intro3Animator = ObjectAnimator.ofFloat(context, "alpha", 1.0f, 0.0f);
                        intro3Animator.setDuration(200);
                        intro3Animator.start();

                        ObjectAnimator intro6Animator = ObjectAnimator.ofFloat(contentView, "alpha", 1.0f, 0.0f);
                        intro6Animator.setDuration(200);
                        intro6Animator.start();
                        // The 300 ms delay exceeds the 200 ms fade, so the 1 ms jump back to
                        // translation 0 happens while the views are invisible.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.animate().translationY(0).setDuration(1);

                                convertDownloadTask.animate().translationY(0).setDuration(1);

                                context.animate().translationY(0).setDuration(1);
                                discountContainer.animate().translationY(0).setDuration(1);
                                countView.animate().translationY(0).setDuration(1);
                                contentView.animate().translationY(0).setDuration(1);
                            }
                        }, 300);


                    }
                }, 800);
            }
        }, 500);

    }

    /**
     * Overlay alpha is forced to 1 first, so the later dim always starts fully opaque. With
     * showTime 2000, closing starts at 2000 ms and the 500 ms dim to 0.7 starts at 5000 ms.
     */
    public void showPopupThenHide(final View popupView, final View overLayout, int showTime) {
        this.toggleScaleFade(popupView, true);
        overLayout.setAlpha(1f);
        // hide the popup after showTime, then dim the overlay 3 seconds later
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TaskAnimator.this.toggleScaleFade(popupView, false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TaskAnimator.this.fadeAlpha(overLayout, 1.0f, 0.7f);
                    }
                }, 3000);
            }
        }, showTime);
    }

    /**
     * Starts from the bar's current progress, so the tween continues from what is on screen.
     */
    public void setProgressAnimated(ProgressBar progressBar, int newValue) {
        int currentValue = progressBar.getProgress();
        animateProgress(progressBar, currentValue, newValue);
    }

    /**
     * The current text must parse as a float; empty or non-numeric text makes Float.valueOf throw
     * NumberFormatException before any animation starts.
     */
    public void animateNumberTo(final TextView TextViewCount, final float newValue) {
        float currentValue = Float.valueOf(TextViewCount.getText().toString());
        animateTextCount(TextViewCount, currentValue, newValue);
    }

    /**
     * A drag moves contentLayout only vertically, while a tap that moves 10 px or less opens
     * bgLayout as a popup over it.
     */
    public void setDragListener(final RelativeLayout contentLayout, final LinearLayout bgLayout) {
        contentLayout.setOnTouchListener(new View.OnTouchListener() {
            // lastY is reset on each move, so every dy is relative to the previous event; downX
            // and downY stay fixed for the tap test.
            int lastY; // 记录移动的最后的位置

            int downX;

            int downY;

            // Both bounds are read once, when the listener is created, so a later change in screen
            // size is not seen.
            int infoContainer = DeviceInfo2.getScreenWidth(context); // 屏幕宽度

            int discountContainer = DeviceInfo2.getScreenHeight(context) - 100; // 屏幕高度

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction(); // 获取触摸事件的动作
                switch (action) {

                    case MotionEvent.ACTION_DOWN: // 按下事件
                        lastY = (int) event.getRawY(); // 获取y坐标
                        downX = (int) event.getRawX(); // 获取x坐标
                        downY = (int) event.getRawY(); // 获取y坐标
                        break;

                    case MotionEvent.ACTION_MOVE: // 移动事件
                        // 偏移量，只在竖直方向移动
                        int dy = (int) event.getRawY() - lastY;
                        // Left and right never change, because dy only shifts top and bottom.
                        int l = v.getLeft(); // 左侧坐标
                        int b = v.getBottom() + dy; // 底部坐标
                        int r = v.getRight(); // 右侧坐标
                        int t = v.getTop() + dy; // 顶部坐标

                        //下面判断移动是否超出屏幕
                        if (l < 0) {
                            l = 0;
                            r = l + v.getWidth();
                        }
                        if (r > infoContainer) {
                            r = infoContainer;
                            l = r - v.getWidth();
                        }
                        // Vertical clamping keeps the view between 0 and screen height minus 100;
                        // for example, with a 1920 screen and a 200 px view dragged to bottom
                        // 1900, b becomes 1820 and t becomes 1620.
                        if (t < 0) {
                            t = 0;
                            b = t + v.getHeight();
                        }
                        if (b > discountContainer) {
                            b = discountContainer;
                            t = b - v.getHeight();
                        }
                        // Places the view directly at the clamped bounds rather than through
                        // translation.
                        v.layout(l, t, r, b); // 重新布局按钮
                        lastY = (int) event.getRawY();
                        break;
                    // A gesture counts as a tap only if the finger ends within 10 px of the down
                    // point on both axes; for example, a down at (100,500) and an up at (104,520)
                    // has dy 20, so it is a drag and shows no popup.
                    case MotionEvent.ACTION_UP:
                        if (Math.abs(event.getRawX() - downX) > 10 ||
                                Math.abs(event.getRawY() - downY) > 10) {
                            return true;
                        }
                        // A tap for which AppUtils2.isRepeatedClick returns true is also consumed
                        // without opening the popup.
                        if (AppUtils2.isRepeatedClick()) {
                            return true;
                        }
                        showPopupThenHide(bgLayout, contentLayout, 2000);
                        break;
                }
                // Returning true for every action, ACTION_DOWN included, keeps the following MOVE
                // and UP events coming to this listener.
                return true;

            }
        });
    }

    /**
     * Makes the view visible but transparent and snaps its scale to 0 in 1 ms about the same pivot
     * toggleScaleFade uses, so a later open grows from that corner.
     */
    public void collapseView(View mContentView) {
        mContentView.setAlpha(0);
        mContentView.setVisibility(View.VISIBLE);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mContentView, "scaleX", 1, 0);
        mContentView.setPivotX(mContentView.getWidth() - 80);
        mContentView.setPivotY(0);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mContentView, "scaleY", 1, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.setDuration(1).start();
    }

}
