/*
 * Shows a rounded banner with an icon, a title and a content line, styled from a ThemeStyle, and
 * reports taps through OnBottomClickListener. Each constructor inflates the layout into this
 * FrameLayout and looks up the child views, so bindData can be called any time after construction.
 * bindData picks either the day or the night fields of the style, based on
 * SdkRegistry.isEnabled(). All color strings go through parseColorSafe, so a bad value gives a
 * transparent color and does not throw.
 */
package com.baidu.searchbox.story.readflow;

import app.ubc.sdk.union.context.SdkRegistry;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.util.DisplayUtils;
import app.novel.model.ThemeStyle;
import app.discovery.novel.listener.NovelLog;

/**
 * 底部-阅读时长激励图
 */
public class NovelReadActrivityView extends FrameLayout implements View.OnClickListener {

    public View mBackgroundView;

    public NovelContainerImageView mIconView;

    public TextView mTitleView;

    public TextView mContentView;

    public View mRootView;

    public OnBottomClickListener bottomClickListener;

    /**
     * A null style leaves the views as they are. Each child view is null-checked, because
     * findViewById returns null when the layout lacks that id. The day fields are used only when
     * SdkRegistry.isEnabled() returns false.
     */
    public void bindData(ThemeStyle data) {
        if (data != null) {
            boolean isDay = !SdkRegistry.isEnabled();
            if (mBackgroundView != null) {
                Drawable backgroundDrawable = createRoundedDrawable(isDay ? data.backDayColor : data.backNightColor);
                mBackgroundView.setBackground(backgroundDrawable);
            }
            if (mIconView != null) {
                mIconView.setImageUrl(isDay ? data.dayPic : data.nightPic);
            }
            if (mTitleView != null) {
                mTitleView.setText(data.title);
                mTitleView.setTextColor(parseColorSafe(isDay ? data.titleDayColor : data.titleNightColor));
            }
            if (mContentView != null) {
                mContentView.setText(data.content);
                mContentView.setTextColor(parseColorSafe(isDay ? data.contentDayColor : data.contentNightColor));
            }
        }
    }

    public NovelReadActrivityView(Context context) {
        super(context);
        inflateView();
    }

    public NovelReadActrivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    public NovelReadActrivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView();
    }

    /**
     * A later call replaces the earlier listener. Passing null turns off the tap callback.
     */
    public void setClickListener(OnBottomClickListener listener) {
        this.bottomClickListener = listener;
    }

    /**
     * 动态创建 GradientDrawable
     */
    public final Drawable createRoundedDrawable(String colorHex) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);

        int color = parseColorSafe(colorHex);
        drawable.setColor(color);

        // 四个角（左上、右上、右下、左下）使用相同的圆角半径
        getContext();
        float radiusPx = getResources().getDimension(R.dimen.novel_dimens_70dp);
        drawable.setCornerRadius(radiusPx);

        return drawable;
    }

    /**
     * Color.parseColor throws on a malformed or null string. Any such exception is logged and
     * TRANSPARENT is returned instead, so a bad color hides the background or text rather than
     * crashing the bind.
     */
    public final int parseColorSafe(String colorHex) {
        try {
            return Color.parseColor(colorHex);
        } catch (Exception e) {
            NovelLog.logErrorWithThrowable("parseColorSafe", e);
        }
        return Color.TRANSPARENT;
    }

    public final void inflateView() {
        // With attachToRoot set to true, inflate returns this FrameLayout itself, so mRootView is
        // this view and the click listener covers the whole banner.
        mRootView = LayoutInflater.from(getContext())
                .inflate(R.layout.novel_view_reader_bottom_activity, this, true);
        bindViews();
    }

    public final void bindViews() {
        mBackgroundView = findViewById(R.id.novel_read_activity_background);
        mIconView = findViewById(R.id.novel_reader_activity_icon);
        mTitleView = findViewById(R.id.novel_reader_activity_title);
        mContentView = findViewById(R.id.novel_reader_activity_content);

        mRootView.setOnClickListener(this);
    }

    /**
     * Every tap anywhere on the view ends up here. It does nothing until setClickListener has been
     * given a non-null listener.
     */
    @Override
    public void onClick(View v) {
        if (bottomClickListener != null) {
            bottomClickListener.onBottomClick();
        }
    }

    public interface OnBottomClickListener {
        void onBottomClick();
    }
}
