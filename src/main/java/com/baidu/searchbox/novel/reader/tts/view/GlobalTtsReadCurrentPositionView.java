/*
 * Shows a banner that slides in horizontally and slides back out, hiding itself once it is fully
 * out. On its first measure with a positive width it records that width as the slide distance and
 * goes GONE. showView then scrolls the content from that offset to zero with a Scroller, slideOut
 * scrolls it from zero back to the offset, and computeScroll drives each frame. A Handler built in
 * initViews carries delayed show and auto-hide messages, so these calls need initViews to have run
 * first. The public setVisibility does nothing; visibility changes only through the superclass
 * calls made here.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import app.novel.util.NovelUtils;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class GlobalTtsReadCurrentPositionView extends BaseNovelCustomView implements View.OnClickListener {
    /**
     * Default auto-hide delay in milliseconds, also used when a scheduled show carries no positive
     * showTime.
     */
    private static final long HIDE_MESSAGE_INTERVAL_LARGE = 5 * 1000L;
    private static final int DURATION_TIME_MILLISECONDS = 500;
    private static final int MESSAGE_SHOW = 1;
    private static final int MESSAGE_SHOW_WITH_HIDE = 2;
    private static final int MESSAGE_HIDE = 3;
    public TextView titleView, subTextView;
    public ImageView rightIcon, closeIcon;
    public View rootView, closeView;
    public Scroller scroller;
    /**
     * Horizontal scroll offset at which the content is fully off-screen; it stays zero until the
     * first measure with a positive width.
     */
    public int slideDistance;
    public boolean firstMeasure = true;
    /**
     * Receives clicks on the banner itself; it is set through the overridden setOnClickListener
     * because the real listener on this view is the view itself.
     */
    public OnClickListener clickListener;
    public TtsHandler messageHandler;

    public GlobalTtsReadCurrentPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Cancels any pending auto-hide and animates scrollX from 0 to slideDistance; computeScroll
     * sets GONE when the scroll lands there. The slide always starts from 0, even if the view was
     * mid-slide.
     */
    public void slideOut() {
        messageHandler.removeMessages(MESSAGE_HIDE);
        final int dx = slideDistance;
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        scroller.startScroll(0, 0, dx, 0, DURATION_TIME_MILLISECONDS);
        invalidate();
    }

    /**
     * When autoHide is set, replaces any pending auto-hide with one due after delayedTime ms. It
     * then makes the view visible and scrolls it in from slideDistance to 0. Aborting a running
     * slide first stops two animations from competing for the Scroller.
     */
    public void showView(boolean autoHide, long delayedTime) {
        messageHandler.removeMessages(MESSAGE_HIDE);
        if (autoHide) {
            final long hideTime = delayedTime;
            messageHandler.sendEmptyMessageDelayed(MESSAGE_HIDE, hideTime);
        }
        if (super.getVisibility() != View.VISIBLE) {
            super.setVisibility(View.VISIBLE);
        }
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        scroller.startScroll(slideDistance, 0, -slideDistance, 0, DURATION_TIME_MILLISECONDS);
        this.invalidate();
    }

    /**
     * Left empty, so outside calls have no effect; this class uses super.setVisibility, which
     * keeps the GONE state tied to the slide position.
     */
    @Override
    public void setVisibility(int visibility) {

    }

    public void setVisibleDelayed(int delayedTime, boolean autoHide) {
        scheduleShow(delayedTime, autoHide, 0);
    }

    /**
     * A positive delay posts SHOW_WITH_HIDE or SHOW carrying showTime, so (300, true, 2000) slides
     * in after 300 ms and slides out 2000 ms later. With no delay the view shows at once, and any
     * auto-hide uses the 5-second default rather than showTime.
     */
    public void scheduleShow(int delayedTime, boolean autoHide, int showTime) {
        if (delayedTime <= 0) {
            show(autoHide);
            return;
        }
        final int messageType = autoHide ? MESSAGE_SHOW_WITH_HIDE : MESSAGE_SHOW;
        Message message = messageHandler.obtainMessage(messageType);
        message.obj = showTime;
        messageHandler.sendMessageDelayed(message, delayedTime);
    }

    /**
     * Slides the view in without scheduling an auto-hide; it does not slide the view out.
     */
    public void hide() {
        show(false);
    }

    public void show(boolean autoHide) {
        showView(autoHide, HIDE_MESSAGE_INTERVAL_LARGE);
    }

    @Override
    public void computeScroll() {
        if (!scroller.isFinished()) {
            // computeScrollOffset advances the animation, and the view repaints each frame until
            // the scroller finishes.
            if (scroller.computeScrollOffset()) {
                int oldX = getScrollX();
                int oldY = getScrollY();
                int x = scroller.getCurrX();
                int y = scroller.getCurrY();
                if (oldX != x || oldY != y) {
                    scrollTo(x, y);
                }
                // Keep on drawing until the animation has finished.
                invalidate();
            }
        } else {
            // Only a finished scroll resting at the off-screen offset hides the view, so a
            // finished slide-in leaves it visible.
            if (getScrollX() == slideDistance) {
                super.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void initAttributes(AttributeSet attrs) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.global_tts_reader_current_position_view;
    }

    @Override
    public void initViews() {
        // The view listens to its own clicks so onClick can tell the close button apart from the
        // banner; outside listeners go to clickListener instead.
        super.setOnClickListener(this);
        rootView = findViewById(R.id.root_view);
        scroller = new Scroller(getContext());
        closeView = findViewById(R.id.close_view);
        closeView.setOnClickListener(this);
        messageHandler = new TtsHandler(this);
        titleView = (TextView) findViewById(R.id.title);
        subTextView = (TextView) findViewById(R.id.sub_text);
        rightIcon = (ImageView) findViewById(R.id.right_icon);
        closeIcon = (ImageView) findViewById(R.id.close_view_icon);
    }

    @Override
    public void onViewAttached() {

    }

    @Override
    public void onViewDetached() {

    }

    @Override
    public void onThemeChanged() {
        final Drawable background = rootView.getBackground();
        final int backgroundColor = NovelUtils.getColor(R.color.NC223);
        // A GradientDrawable background is recolored in place, keeping its shape; any other
        // background is replaced by a plain color.
        if (background instanceof GradientDrawable) {
            GradientDrawable g = (GradientDrawable) background;
            g.setColor(backgroundColor);
        } else {
            rootView.setBackgroundColor(backgroundColor);
        }
        if (rightIcon != null) {
            rightIcon.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_global_tts_read_current_position_icon));
        }
        if(closeIcon != null) {
            closeIcon.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_global_tts_read_current_position_close));
        }
        if (titleView != null) {
            titleView.setTextColor(NovelUtils.getColor(R.color.NC70));
        }
        if (subTextView != null) {
            subTextView.setTextColor(NovelUtils.getColor(R.color.NC70));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeView) {
            slideOut();
        } else {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Runs only on the first measure with a positive width, so later width changes do not
        // update slideDistance.
        if (firstMeasure && measureWidth > 0) {
            firstMeasure = false;
            slideDistance = measureWidth;
            // init gone on measured
            super.setVisibility(View.GONE);
        }
    }

    public void setSubText(String text) {
        if (subTextView != null) {
            subTextView.setText(text);
        }
    }

    public void setTitle(String title){
        if (titleView != null){
            titleView.setText(title);
        }
    }
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    /**
     * Holds the view in an explicit field. MESSAGE_SHOW calls hide(), which slides the view in
     * without auto-hide; MESSAGE_SHOW_WITH_HIDE slides it in and schedules a hide.
     */
    private static final class TtsHandler extends Handler {
        public GlobalTtsReadCurrentPositionView outerView;

        public TtsHandler(GlobalTtsReadCurrentPositionView view) {
            outerView = view;
        }

        @Override
        public void handleMessage(Message msg) {
            if (outerView == null) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_HIDE: {
                    outerView.slideOut();
                    break;
                }
                case MESSAGE_SHOW: {
                    outerView.hide();
                    break;
                }
                case MESSAGE_SHOW_WITH_HIDE: {
                    final int showTime;
                    if (msg.obj instanceof Integer) {
                        showTime = (Integer) msg.obj;
                    } else {
                        showTime = 0;
                    }
                    final int hideTime;
                    // A missing or non-positive showTime falls back to the 5000 ms default; an obj
                    // of 2000 hides after 2000 ms.
                    if (showTime <= 0) {
                        hideTime = (int) HIDE_MESSAGE_INTERVAL_LARGE;
                    } else {
                        hideTime = showTime;
                    }
                    outerView.showView(true, hideTime);
                    break;
                }
            }
        }
    }
}
