package com.hz.task.sdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hz.lib.xutil.display.DensityUtils;

/**
 * Image view that sizes its FrameLayout params to fit an image into a bounding box, then loads the
 * image with Glide. When the caller passes a positive width and height, the params are set first
 * and Glide loads straight into the view. Otherwise Glide fetches the drawable first, its
 * intrinsic size drives the same sizing, and the drawable is set directly.
 */
public class HzztPhotoView extends AppCompatImageView {

    public HzztPhotoView(Context context) {
        this(context, null);
    }

    public HzztPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HzztPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The bounding box defaults to the screen width and height.
     */
    public void bindData(final int width, final int height, String url) {
        bindData(width, height, DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight(), url);
    }

    public void bindData(final int width, final int height, final int sw, final int sh, String url) {
        // Both sizes must be positive; a zero or negative value switches to measuring the loaded
        // drawable.
        if(width>0 && height>0){
            setSize(width, height, sw, sh);
            setImageView(this, url);
        }else{
            Glide.with(this).load(url).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    int width = resource.getIntrinsicWidth();
                    int height = resource.getIntrinsicHeight();
                    setSize(width, height, sw, sh);
                    setImageDrawable(resource);
                }
            });
        }
    }

    private void setSize(int width, int height, int sw, int sh) {
        int vWidth = width;
        int vHeight = height;
        // Counts as tall only when height exceeds width by more than 20. A tall image fills the
        // box height and scales its width: 300x600 with sh 1920 gives 300/(600/1920) = 960 wide,
        // 1920 high. Others fill the box width: 400x300 with sw 1080 gives 1080 wide,
        // 300/(400/1080) = 810 high. 100x110 differs by only 10, so it takes the width branch.
        if (width < height && Math.abs(width - height) > 20) {
            double scale = vWidth * 1.0f / (vHeight * 1.0f / sh);
            vWidth = (int) scale;
            vHeight = sh;
        } else {
            double scale = vHeight * 1.0f / (vWidth * 1.0f / sw);
            vHeight = (int) scale;
            vWidth = sw;
        }
        // Requires the view to already have FrameLayout params, as when it sits in a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.width = vWidth;
        layoutParams.height = vHeight;
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
    }

    /**
     * Loads url into the given view with Glide, at the size its current layout params allow.
     */
    public static void setImageView(HzztPhotoView iv, String url){
        RequestBuilder<Drawable> requestBuilder = Glide.with(iv).load(url);
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        if (layoutParams != null && layoutParams.width>0) {
            int height = layoutParams.height;
        }
        requestBuilder.into(iv);
    }
}
