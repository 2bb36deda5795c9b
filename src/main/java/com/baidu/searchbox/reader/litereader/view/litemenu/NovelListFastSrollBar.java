/*
 * Draws a fast-scroll thumb and track beside a ListView and lets the user drag the thumb to jump
 * through the list. Scroll callbacks reach handleScroll, either from a listener set on the list or
 * through a ScrollListenerHolder delegate. handleScroll turns the visible range into a 0..1 thumb
 * fraction, which updateFraction stores before driving setScrollState (0 hidden, 1 visible, 2
 * pressed). Visibility is animated by one ValueAnimator whose value becomes the alpha of both
 * drawables, with fadeState (0 hidden, 1 fading in, 2 shown, 3 fading out) guarding fadeIn and
 * fadeOut. initialize must run first, because it wires the animator listeners and attaches the
 * list.
 */
package com.baidu.searchbox.reader.litereader.view.litemenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import app.reader.litereader.callback.menu.ScrollListenerHolder;

public class NovelListFastSrollBar extends View {

    /**
     * Taken from the first scroll callback that reports a non-zero visible count, and reset to 0
     * by initialize and detachListView so it is captured again.
     */
    public int visibleItemCount;
    public Drawable thumb;
    public Drawable track;
    /**
     * Thumb position from 0 to 1, scaled by (view height - thumbHeight) when drawing and when
     * hit-testing.
     */
    public float thumbFraction;
    public int thumbWidth;
    public int trackWidth;
    public int thumbHeight;
    /**
     * List size seen at the last draw; a change in it hides the bar because its position is stale.
     */
    public int lastWidth = 0;
    public int lastHeight = 0;
    public int extraWidth;
    public ListView listView;
    /**
     * True only when the list holds more items than fit on screen; drawThumb skips drawing while
     * it is false.
     */
    public boolean scrollable = false;
    public int scrollState = 0;
    /**
     * 2 while a drag that began on the thumb is in progress, 0 otherwise.
     */
    public int dragState = 0;
    public static final int[] pressedStateSet = { android.R.attr.state_pressed };
    public static final int[] emptyStateSet = new int[] {};

    /**
     * Entering state 2 marks the thumb pressed and cancels a pending hide, and every non-zero
     * state fades in. A hide 6 seconds later is scheduled when leaving state 2 or when entering
     * state 1, so each call with 1 restarts that timer.
     */
    private void setScrollState(int state) {
        if (state == 2 && scrollState != 2){
            // entering pressed state
            if(thumb!=null){
                thumb.setState(pressedStateSet);
            }
            cancelHide();
        }

        if(state != 0) {
            // going to any state but hidden
            fadeIn();
        }

        invalidate();
        if (scrollState == 2 && state != 2) {
            // leaving pressed state
            if(thumb!=null){
                thumb.setState(emptyStateSet);
            }
        } else if (state != 1) {
            // States 0 and 2 are stored without scheduling a hide, so a held thumb never times
            // out.
            scrollState = state;
            return;
        }

        // visible or just released: schedule hiding
        cancelHide();
        if(listView!=null) {
            // Posted on the list so that cancelHide can remove it from the same view.
            listView.postDelayed(hideRunnable, 6000);
        }
        scrollState = state;
    }

    private static final int FADE_DURATION = 500;
    /**
     * Each fade resets its start value to the current animated value, so reversing a fade halfway
     * keeps the alpha continuous.
     */
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0, 1);
    public int fadeState = 0;

    /**
     * Raw fraction measured while the list rests at its very top; handleScroll subtracts it so
     * that the top of the list maps to 0.
     */
    public float topFraction = 0;

    public NovelListFastSrollBar(Context context) {
        super(context);
    }

    public NovelListFastSrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelListFastSrollBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Initializes the fast scroller for the given {@link ListView}.
     *
     * @param listView
     * @param thumb the {@link Drawable}, can be null
     * @param track the {@link Drawable}, can be null
     * @param thumbWidth pixel.
     * @param thumbHeight pixel.
     */
    public void initialize(ListView listView, Drawable thumb, Drawable track,
            int thumbWidth, int thumbHeight) {
        visibleItemCount = 0;

        this.thumb = thumb;
        this.track = track;
        this.thumbWidth = thumbWidth;
        // The track is given the same width as the thumb.
        this.trackWidth = thumbWidth;
        if(this.thumb!=null){
            this.thumb.setAlpha(255); //not a transparent drawable
        }
        if(this.track!=null){
            this.track.setAlpha(255); //not a transparent drawable
        }

        if(fadeAnimator!=null) {
            // The end listener settles fadeState once a fade finishes; the update listener applies
            // the animated value as alpha.
            fadeAnimator.addListener(new FadeEndListener());
            fadeAnimator.addUpdateListener(new AlphaUpdateListener());
        }

        this.thumbHeight = thumbHeight;

        attachListView(listView);
    }

    public void setTrackDrawable(Drawable track) {
        this.track = track;
        if(scrollState == 1) {
            invalidate();
        }
    }

    public void setThumbDrawable(Drawable thumb) {
        this.thumb = thumb;
        if(scrollState == 1) {
            invalidate();
        }
    }

    /**
     * Recomputes scrollable from the item count against the visible count, hides the bar if
     * scrolling is impossible, and otherwise stores the fraction and re-enters the current state.
     * For example, 50 items with 10 visible is scrollable.
     */
    public void updateFraction(float fraction) {
        if(listView==null) return;
        int count = listView.getCount();
        if (visibleItemCount > 0) {
            scrollable = (count - visibleItemCount > 0);
        }

        if (!scrollable) {
            if (scrollState != 0) {
                setScrollState(0);
            }
            return;
        }
        if (scrollable) {
            thumbFraction = fraction;
        }
        // Re-entering state 1 fades the bar in and restarts the 6-second hide timer.
        if (scrollState ==0 || scrollState == 1) {
            setScrollState( 1);
        }
        if (scrollState == 2) {
            setScrollState( 2);
        }
    }

    /**
     * The three floats carry onScroll's first visible position, visible count and total item
     * count.
     */
    public void handleScroll(AbsListView paramAbsListView, float paramInt1,
            float paramInt2, float paramInt3) {
        if (paramAbsListView == null) {
            return;
        }
        // list has no size yet
        if (paramAbsListView.getWidth() == 0 || paramAbsListView.getHeight() == 0) {
            return;
        }

        if (paramInt2 == 0) {
            return;
        }
        if (visibleItemCount == 0) {
            visibleItemCount = (int) paramInt2;
        }

        View firstItem = paramAbsListView.getChildAt(0);
        View lastItem = paramAbsListView.getChildAt((int) (paramInt2 - 1));
        if (paramInt3 == 0)
            return;
        // Fraction of the list above the bottom edge of the screen. For example, first 10, visible
        // 5, total 100 gives 14/100 = 0.14. If the last item is 200 px tall, its top is at 900 and
        // the list is 1000 px high, half of it shows, which adds 0.5/100 for 0.145.
        float fraction = (paramInt1 + paramInt2 - 1) / paramInt3;
        if (lastItem != null) {
            float lastViewHeight = (float) lastItem.getHeight();
            float partLastShowingTop = (float) lastItem.getTop();
            float absListViewHeight = (float) paramAbsListView.getHeight();
            if (lastViewHeight != 0.0) {
                fraction += ((absListViewHeight - partLastShowingTop) / lastViewHeight) / paramInt3;
            }
        }
        // Only when the first item sits flush at the top is the current fraction taken as the zero
        // point.
        if (paramInt1 == 0) {
            if (firstItem != null) {
                if (firstItem.getTop() == 0) {
                    topFraction = fraction;
                }
            }
        }
        // A top fraction of 1 means every item already fits on screen.
        if (topFraction == 1) {
            scrollable = false;
            return;
        }
        // Rescales to [0,1]. For example, topFraction 0.1 and fraction 0.55 give 0.45/0.9 = 0.5.
        float targetPos = Math.max(
                Math.min((fraction - topFraction) / (1 - topFraction), 1), 0);
        if (thumbFraction != targetPos) {
            thumbFraction = targetPos;

            updateFraction(targetPos);
        }

    }

    /**
     * Clears the listener on the current list, resets the visible count and attaches the given
     * list, which may be null.
     */
    public void detachListView(ListView listView){
        visibleItemCount = 0;
        if(this.listView!=null){
            this.listView.setOnScrollListener(null);
        }
        attachListView(listView);
    }

    public final void cancelHide(){
        if(this.listView!=null) {
            this.listView.removeCallbacks(hideRunnable);
        }
    }

    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            fadeOut(500);
        }
    };

    /**
     * Only position changes are used; scroll-state changes are ignored.
     */
    public final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            handleScroll(absListView, i, i1, i2);
        }
    };

    /**
     * Reattaching the same list does nothing. A hide pending on the old list is cancelled first,
     * because hideRunnable was posted to that list.
     */
    public void attachListView(ListView listView) {
        if(this.listView==listView) return;
        if(this.listView!=null){
            cancelHide();
        }
        this.listView = listView;
        if(this.listView!=null) {
            // The delegate route is used only if setScrollDelegate ran before attaching.
            if(mDelegate==null){
                this.listView.setOnScrollListener(scrollListener);
            }else {
                mDelegate.addListener(4, scrollListener);
            }
        }
    }

    /**
     * The delegate argument is passed to setDuration, so it sets how long the fade lasts.
     */
    public void fadeOut(int delay) {
        if (fadeAnimator == null) {
            return;
        }
        switch (fadeState){
            // Falls through on purpose: a running fade-in is cancelled and then replaced by the
            // fade-out.
            case 1://fading in
                fadeAnimator.cancel();
            case 2://fully shown
                break;
            // A bar that is hidden or already fading out is left as it is.
            case 3://fading out already!
            default:
                return;
        }
        fadeState = 3;
        // Starts from the current alpha, so a fade-in stopped at 0.6 fades from 0.6 down to 0.
        fadeAnimator.setFloatValues((Float) fadeAnimator.getAnimatedValue(), 0f);
        fadeAnimator.setDuration(delay);
        fadeAnimator.start();
    }

    public void fadeIn() {
        if (fadeAnimator == null) {
            return;
        }
        // Only a hidden bar or one that is fading out can start fading in.
        switch (fadeState){
            case 0:
                break;
            case 3://fading out already!
                fadeAnimator.cancel();
                break;
            default:
                return;
        }
        fadeState = 1;
        fadeAnimator.setFloatValues((Float) fadeAnimator.getAnimatedValue(), 1f);
        fadeAnimator.setDuration(FADE_DURATION);
        fadeAnimator.setStartDelay(0);
        fadeAnimator.start();
    }

    public void setExtraWidth(int extraWidth) {
        this.extraWidth = extraWidth;
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While hidden, the bar passes all touches through.
        if (scrollState == 0) {
            return false;
        }
        if (event == null) return false;
        // Only a down on the thumb returns true, which claims the gesture so that later move and
        // up events reach this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isThumbHit(event.getX(), event.getY())) {
                dragState = 2;
                setScrollState( 2);
                return true;

            }
        } else if ((event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) && scrollState == 2) {
            // Returning to state 1 schedules the bar to hide again.
            setScrollState(1);
            dragState = 0;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && scrollState == 2) {
            fadeIn();
            if (dragState == 2) {
                float y = event.getY();
                if (listView != null) {
                    int count = listView.getCount();
                    int height = getHeight();
                    if (height <= thumbHeight) {
                        scrollable = false;
                        return false;
                    } else {
                        // Maps the touch, centred on the thumb, to 0..1 of the thumb's travel. For
                        // example, height 1000, thumbHeight 100 and y 500 give 450/900 = 0.5.
                        float percentage = Math.max(
                                Math.min((y - thumbHeight / 2)
                                        / (height - thumbHeight), 1), 0);
                        // For example, 50 items with 10 visible give range 41. Percentage 0.5
                        // gives pos 21 and targetPos 21/41 ≈ 0.5122, so etra = 0.0122/0.0244 =
                        // 0.5, and the first child's height times 0.5 becomes the top offset.
                        float range = count - visibleItemCount + 1;
                        if (range != 0f) {
                            int pos = (int) (percentage * range) + 1;
                            float targetPos = pos / range;
                            float singleItemPer = 1f / range;
                            if(singleItemPer==0f)return false;
                            float etra = (targetPos - percentage) / singleItemPer;

                            if(listView!=null) {
                                View itemView = listView.getChildAt(0);

                                if(itemView!=null) {
                                    float extra = etra * itemView.getHeight();
                                    listView.setSelectionFromTop(pos, (int) extra);
                                }
                            }
                        }
                    }
                }
            }

        }
        return false;
    }

    /**
     * Only the vertical band of the thumb is tested; x is ignored.
     */
    public boolean isThumbHit(float x, float y) {
        int height = getHeight();
        float top = thumbFraction * (height - thumbHeight);
        return (y >= top && y <= top + thumbHeight);
    }

    public void drawThumb(Canvas canvas) {
        if(listView==null) return;
        if(lastWidth!=listView.getWidth() || lastHeight!=listView.getHeight()){
            // The very first sizing, when both recorded values are 0, only records the size and
            // does not hide the bar.
            boolean init = lastWidth != 0 || lastHeight != 0;
            lastWidth = listView.getWidth();
            lastHeight = listView.getHeight();
            if(init){
                setScrollState(0);
            }
            return;
        }
        if (fadeState == 0 || !scrollable) {
            return;
        }
        int height = getHeight();
        //draw the thumb
        int thumbY = (int) (thumbFraction * (height - thumbHeight));
        thumbY = Math.max(thumbY, 0);
        // Keeps the thumb from being drawn above the view's top.
        thumbY = Math.min(thumbY, height);
        if(thumb!=null) {
            thumb.setBounds(0, 0, thumbWidth, thumbHeight);
        }
        if (track!=null) {
            track.setBounds(0, 0, trackWidth, height);
        }
        if (track!=null) {
            track.draw(canvas);
        }
        if (canvas != null) {
            // The thumb's bounds sit at the origin, so the canvas is shifted to thumbY and shifted
            // back afterwards to leave later drawing unaffected.
            canvas.translate(0, thumbY);
        }
        if(thumb!=null) {
            thumb.draw(canvas);
        }
        if (canvas != null) {
            canvas.translate(0, -thumbY);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is thumbWidth plus extraWidth; the height comes from the measure spec.
        setMeasuredDimension(thumbWidth + extraWidth, getMeasuredHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawThumb(canvas);

    }

    public ScrollListenerHolder mDelegate;

    public void setScrollDelegate(ScrollListenerHolder listenerHolder) {
        mDelegate=listenerHolder;
    }

    /**
     * Animator calls onAnimationEnd after a cancel as well, so this flag skips that end and leaves
     * alone the state the replacing fade has set.
     */
    private class FadeEndListener extends AnimatorListenerAdapter {
        public boolean cancelled = false;

        @Override
        public void onAnimationCancel(Animator animation) {
            cancelled = true;
        }

        @Override
        public void onAnimationEnd(Animator anim) {
            if(cancelled){
                cancelled = false;
                return;
            }
            if(fadeAnimator==null)return;
            // A fade that ends at 0 hides the bar; any other value counts as fully shown.
            if(((Float) fadeAnimator.getAnimatedValue()).floatValue() == 0f) {
                fadeState = 0;
                setScrollState(0);
            }else{
                fadeState = 2;
                invalidate();
            }
        }
    }
    private class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener{
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Scales the 0..1 animated value to a drawable alpha from 0 to 255.
            int alpha = (int)(255*(Float)valueAnimator.getAnimatedValue());
            if(getThumbDrawable()!=null) {
                getThumbDrawable().setAlpha(alpha);
            }
            if(getTrackDrawable()!=null) {
                getTrackDrawable().setAlpha(alpha);
            }
        }
    }

    public Drawable getThumbDrawable() {
        return thumb;
    }

    public Drawable getTrackDrawable() {
        return track;
    }
}
