/*
 * Builds a swipe-to-reveal row: a horizontal LinearLayout holds a content view that fills the row
 * and a menu view of fixed width to its right, and dragging left scrolls the layout itself by up
 * to menuWidth to show the menu. onInterceptTouchEvent decides whether a drag is horizontal enough
 * to claim, onTouchEvent then scrolls within 0..menuWidth, and on release autoSettle snaps to
 * fully open or closed and reports the result to a BackgroundColorUpdater. An optional
 * RecyclerView, ViewPager and CardView given through setters are told through
 * requestDisallowInterceptTouchEvent whether they may take the gesture, with interceptEnabled
 * shared by both touch handlers.
 */
package com.hz.wzsdk.core.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.core.R;

/**
 * 类描述：侧滑item菜单view
 */
public class LeftSlideView extends LinearLayout {

    public static final String TAG = "LeftSlideView";

    /**
     * Holds the raw X at touch-down plus the scroll offset at that moment, so downX minus the
     * current raw X is the scroll position the finger implies; e.g. menu open at 200, down at raw
     * 500 gives 700, and moving to 600 implies 100.
     */
    private float downX;
    private float downY;

    /**
     * Pixel width of the menu view and the upper bound for scrollX; read from menuSize, falling
     * back to the dp_67 dimension.
     */
    private int menuWidth;

    private View contentView;
    private View menuView;
    private int contentLayoutId;
    private int menuLayoutId;
    private Context context;

    private static final int animDuration = 200;
    private ValueAnimator animator;
    private int touchSlop;

    private CardView cardView;
    private ViewPager viewPager;
    private RecyclerView recyclerView;
    /**
     * Once a move sends a request to recyclerView this turns false, and later moves in the same
     * gesture skip it; UP or CANCEL sets it back to true only when recyclerView is non-null.
     */
    private boolean interceptEnabled = true;

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public LeftSlideView(Context context) {
        this(context,null);
    }

    public LeftSlideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LeftSlideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray= context.obtainStyledAttributes(attrs, R.styleable.LeftSlideView);
        // menuWidth is read before setMenuView runs below, because that method sizes the menu with
        // it.
        menuWidth = (int) typedArray.getDimension(R.styleable.LeftSlideView_menuSize, ResUtils.getDimens(R.dimen.dp_67));
        contentLayoutId = typedArray.getResourceId(R.styleable.LeftSlideView_contentSource, R.layout.layout_collect_list_item_left);
        menuLayoutId = typedArray.getResourceId(R.styleable.LeftSlideView_menuSource, R.layout.layout_left_slide_default_menu);
        // Inflated against this view without attaching; setContentView adds it with its own layout
        // params, and adding content before menu puts the menu on the right.
        View contentView = LayoutInflater.from(context).inflate(context.getResources().getLayout(contentLayoutId), this, false);
        setContentView(contentView);
        View menuView = LayoutInflater.from(context).inflate(context.getResources().getLayout(menuLayoutId), this, false);
        setMenuView(menuView);
        typedArray.recycle();
        init();

    }

    private void init() {
        // The scaled touch slop is the minimum travel before a drag counts as vertical or
        // horizontal in both touch handlers.
        touchSlop= ViewConfiguration.get(context).getScaledTouchSlop();
        setBackgroundColor(Color.TRANSPARENT);

        setOrientation(HORIZONTAL);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX() + getScrollX();
                downY = ev.getRawY();
                // Stops a running settle animation so its updates don't overwrite the scroll
                // position the new gesture starts from.
                cancelAnimation();
                if (viewPager != null) {
                    viewPager.requestDisallowInterceptTouchEvent(true);
                }
                if (cardView != null) {
                    cardView.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A negative value means the finger is right of where the current offset would be;
                // the row can't scroll below 0, so it doesn't intercept and recyclerView may take
                // the gesture.
                float distance = downX - ev.getRawX();
                if (distance < 0){
                    if (recyclerView != null && interceptEnabled) {
                        recyclerView.requestDisallowInterceptTouchEvent(false);
                        interceptEnabled = false;
                    }
                    if (viewPager != null) {
                        viewPager.requestDisallowInterceptTouchEvent(true);
                    }
                    return false;
                }
                // Before any scrolling, distance minus getScrollX is the horizontal travel since
                // down; vertical travel past the slop that beats it hands the gesture to
                // recyclerView.
                if (Math.abs(ev.getRawY()- downY) >= touchSlop && Math.abs(ev.getRawY()- downY) > Math.abs(distance - getScrollX())) {
                    if (recyclerView != null && interceptEnabled) {
                        recyclerView.requestDisallowInterceptTouchEvent(false);
                        interceptEnabled = false;
                    }
                    return false;
                }
                // Horizontal travel past the slop that is at least the vertical travel:
                // recyclerView is asked not to intercept, and returning true sends the rest of the
                // gesture to onTouchEvent.
                if (Math.abs(distance - getScrollX()) >= touchSlop && Math.abs(ev.getRawY()- downY) <= Math.abs(distance - getScrollX())) {
                    if (recyclerView != null && interceptEnabled) {
                        recyclerView.requestDisallowInterceptTouchEvent(true);
                        interceptEnabled = false;
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (recyclerView != null) {
                    recyclerView.requestDisallowInterceptTouchEvent(false);
                    interceptEnabled = true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on DOWN keeps move and up events coming to this view even when no
                // child consumed the down.
                downX = event.getRawX() + getScrollX();
                downY = event.getRawY();
                cancelAnimation();
                if (viewPager != null) {
                    viewPager.requestDisallowInterceptTouchEvent(true);
                }
                if (cardView != null) {
                    cardView.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float distance = downX - event.getRawX();
                // The same rules as in interception are applied to the parents here, but without
                // returning early, so scrolling below still runs for every move.
                if (distance < 0){
                    if (recyclerView != null && interceptEnabled) {
                        recyclerView.requestDisallowInterceptTouchEvent(false);
                        interceptEnabled = false;
                    }
                    if (viewPager != null) {
                        viewPager.requestDisallowInterceptTouchEvent(true);
                        interceptEnabled = false;
                    }
                }
                if (Math.abs(event.getRawY()- downY) >= touchSlop && Math.abs(event.getRawY()- downY) > Math.abs(distance - getScrollX())) {
                    if (recyclerView != null && interceptEnabled) {
                        recyclerView.requestDisallowInterceptTouchEvent(false);
                        interceptEnabled = false;
                    }
                }
                if (Math.abs(distance - getScrollX()) >= touchSlop && Math.abs(event.getRawY()- downY) <= Math.abs(distance - getScrollX())) {
                    if (recyclerView != null && interceptEnabled) {
                        recyclerView.requestDisallowInterceptTouchEvent(true);
                        interceptEnabled = false;
                    }
                }

                // Clamp to 0..menuWidth and rebase downX so reversing direction responds at once;
                // e.g. menuWidth 200, downX 700, finger at 450 gives 250, so downX becomes 650 and
                // scroll stays 200, and moving back to 460 gives 190.
                float distanceX = downX - event.getRawX();
                if (distanceX > menuWidth){
                    downX = event.getRawX() + menuWidth;
                }
                if (distanceX < 0){
                    downX = event.getRawX();
                }
                if (distanceX > menuWidth){
                    distanceX = menuWidth;
                }
                if (distanceX < 0){
                    distanceX = 0;
                }
                // After the clamping above this is never true.
                if (distanceX > menuWidth || distanceX < 0){
                    return true;
                }

                scrollTo((int)(distanceX), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (recyclerView != null) {
                    recyclerView.requestDisallowInterceptTouchEvent(false);
                    interceptEnabled = true;
                }
                // Every release or cancel ends by snapping to one of the two resting positions.
                autoSettle();
                return true;
        }
        return true;
    }

    private BackgroundColorUpdater stateListener;

    /*
    自动归位
    * */
    private void autoSettle() {
        // At either end nothing is animated and only the listener is told; e.g. scrollX equal to
        // menuWidth reports open.
        final int scrollX = getScrollX();
        if (scrollX==menuWidth||scrollX==0){
            if(stateListener!=null)  {
                if (scrollX == menuWidth) {
                    stateListener.onStateChanged(true);
                } else {
                    stateListener.onStateChanged(false);
                }
            }
            return;
        }
        cancelAnimation();
        // Half-way rule: with menuWidth 200, scrollX 100 opens and 99 closes; the listener hears
        // the target state when the animation starts, not when it ends.
        if (scrollX>=menuWidth/2){
            animator = ValueAnimator.ofInt(scrollX, menuWidth);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    LeftSlideView.this.scrollTo(value,0);
                }
            });
            animator.setDuration(animDuration);
            animator.start();
            if(stateListener!=null) stateListener.onStateChanged(true);
        }else{
            animator = ValueAnimator.ofInt(scrollX, 0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    LeftSlideView.this.scrollTo(value,0);
                }
            });
            animator.setDuration(animDuration);
            animator.start();
            if(stateListener!=null) stateListener.onStateChanged(false);
        }
    }

    /**
    *取消动画
    */
    private void cancelAnimation() {
        // end jumps the animator to its final value, firing a last update so the scroll lands on
        // its target before the animator is cancelled and dropped.
        if (animator==null) return;
        animator.end();
        animator.cancel();
        animator = null;
    }


    public void setContentView(View contentView) {
        this.contentView = contentView;
        this.contentView.setTag("contentView");
        // The new view is tagged but not yet added, so this lookup finds the previously added
        // content view and removes it, leaving one content view.
        View view = findViewWithTag("contentView");
        if(view!=null) {
            removeView(view);
        }
        // Full width pushes the menu past the right edge, so it is seen only after scrolling.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(this.contentView, lp);
    }

    /*
    获取内容
    * */
    public View getContentView(){
        return this.contentView;
    }

    /**
     * Animates back to 0 like autoSettle, but does not call stateListener.
     */
    public void closeMenu(){
        int scrollX = getScrollX();
        if (scrollX==0){
            return;
        }
        cancelAnimation();
        
        animator = ValueAnimator.ofInt(scrollX, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                LeftSlideView.this.scrollTo(value,0);
            }
        });
        animator.setDuration(animDuration);
        animator.start();
    }

    public void setMenuView(View menuView) {
        this.menuView = menuView;
        this.menuView.setTag("menuView");
        // Same replacement rule as setContentView, keyed on the menu tag.
        View view = findViewWithTag("menuView");
        if(view!=null) {
            removeView(view);
        }
        // Width menuWidth, which matches the largest scroll, so a fully open menu sits flush with
        // the right edge.
        LayoutParams lp = new LayoutParams(menuWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(this.menuView, lp);
    }

    /*
    获取菜单View
    * */
    public View getMenuView(){
        return this.menuView;
    }

    public void setCardView(CardView cardView) {
        this.cardView = cardView;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setStateListener(BackgroundColorUpdater stateListener){
        this.stateListener = stateListener;
    }
    /** Same as setStateListener: told when the menu opens (true) or closes (false). */
    public void setOnMenuStateListener(BackgroundColorUpdater listener) {
        setStateListener(listener);
    }

    /**
     * Called by autoSettle with true for the open state and false for the closed one.
     */
    public interface BackgroundColorUpdater {
        void onStateChanged(boolean isOpen);
    }

}
