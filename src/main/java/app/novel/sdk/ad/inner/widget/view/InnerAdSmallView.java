/*
 * Small closeable ad view built on the application context with no XML attributes. It binds title,
 * image and sign views and loads the image with a day or night flag. It passes clicks and show or
 * hide events to its AdEventListener presenter, and it posts no delayed task when shown.
 */
package app.novel.sdk.ad.inner.widget.view;

import android.annotation.SuppressLint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.sdk.ad.inner.widget.listener.AdEventListener;
import app.ubc.sdk.union.context.NightModeHelper;
import bridge.impl.AppContextHolder;
import app.novel.banner.ImageLoader;

@SuppressLint("ViewConstructor")
public class InnerAdSmallView extends AsyncTasks {

    public NovelAdInnerTitleView titleView;

    public NovelContainerImageView imageView;
    public NovelAdInnerSignView signView;

    public AdEventListener presenter;
    public String imageUrl;

    public InnerAdSmallView(boolean reverse) {
        // No attribute set is passed, so the empty initAttributes loses nothing.
        super(AppContextHolder.getAppContext(), null, reverse);
    }

    /**
     * Static accessor for the presenter; it returns null if none was set and throws if view is
     * null.
     */
    public static AdEventListener getPresenter(InnerAdSmallView view) {
        return view.presenter;
    }

    @Override
    public void initAttributes(AttributeSet attrs) {
    }

    @Override
    public void bindViews() {
        titleView = (NovelAdInnerTitleView) findViewById(R.id.inner_ad_title);
        imageView = (NovelContainerImageView) findViewById(R.id.inner_ad_image);
        signView = (NovelAdInnerSignView) findViewById(R.id.inner_ad_sign);
    }

    @Override
    public void bindListeners() {
        setOnClickListener(this);
        if (titleView != null) {
            titleView.setOnClickListener(this);
        }
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_small;
    }

    @Override
    public void bindDetailButton() {

    }

    @Override
    public boolean isCloseable() {
        return true;
    }

    @Override
    public void loadImage() {
        // Night mode is read again on each load, so a theme change since construction takes
        // effect; the loader gets the inverse flag.
        nightMode = NightModeHelper.isNightMode();
        if (imageView != null) {
            ImageLoader.displayImage(imageView, imageUrl, !nightMode);
        }
    }

    @Override
    public void onShow() {
        // Only the flag is tracked here, and the presenter's onShow runs on every call, not just
        // the first.
        if (!started) {
            started = true;
        }
        if (presenter != null) {
            presenter.onShow();
        }
    }

    @Override
    public void onHide() {
        started = false;
        if (presenter != null) {
            presenter.onHide();
        }
    }

    /**
     * Title and image clicks go to their own presenter callbacks and return early. Any other view,
     * including the root, counts as a general ad click. Each forward is skipped when presenter is
     * null.
     */
    @Override
    public void onClick(View v) {
        if (v == titleView) {
            if (presenter != null) {
                presenter.onTitleClick();
            }
            return;
        }
        if (v == imageView) {
            if (presenter != null) {
                presenter.onImageClick();
            }
            return;
        }
        if (presenter != null) {
            presenter.onAdClick();
        }
    }
}
