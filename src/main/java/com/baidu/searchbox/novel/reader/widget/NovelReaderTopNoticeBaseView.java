/*
 * Base for the reader's top notice banners: it turns each touch gesture into either a swipe-up
 * dismiss or a notice click, and routes theming to a night-mode hook. Subclasses supply the layout
 * and the child views, and clickListener is the single receiver of notice clicks.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;

import app.toast.ui.HighlightToast;

public class NovelReaderTopNoticeBaseView extends BaseNovelCustomView {

    public int downX;
    public int downY;

    public NoticeClickListener clickListener;

    public NovelReaderTopNoticeBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void parseAttributes(AttributeSet attrs) {

    }

    @Override
    public void bindViews() {
    }

    @Override
    public void bindListeners() {
        // onTouchEvent never calls super, so this listener runs only when performClick is called
        // directly, for example by accessibility services. Ordinary taps reach clickListener
        // through onTouchEvent instead.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onNoticeClick();
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    /** Whether the novel screens are in night mode now. */
    public boolean isNightMode() {
        return app.ubc.sdk.union.context.NightModeHelper.isNightMode();
    }

    @Override
    public void applyTheme() {
        // The subclasses in this package override applyTheme without calling super, so
        // applyNightMode is never reached for them.
        applyNightMode();
    }

    /** Colours for the day or night mode (subclasses override this or applyTheme). */
    public void applyNightMode() {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int ex = (int) event.getX();
        int ey = (int) event.getY();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                //向上滑动时隐藏提示，否则视为点击
                if ((getLeft() + ex < getRight() && (getTop() + ey < getBottom())) && (rawY < downY)
                        && (Math.abs(rawX - downX) < downY - rawY)) {
                    HighlightToast.hideToast();
                } else if (clickListener != null) {
                    clickListener.onNoticeClick();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                //记录按下坐标
                downX = rawX;
                downY = rawY;
                break;
        }
        // Returning true for every action, including moves and cancels that do nothing here, keeps
        // the whole gesture coming to this view.
        return true;
    }

    @Override
    public boolean isThemeAware() {
        return true;
    }

    public interface NoticeClickListener {
        void onNoticeClick();
    }
}
