package app.novel.sdk.ad.inner.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.banner.ImageLoader;
import bridge.impl.AppContextHolder;
import novel.sdk.core.ad.inner.widget.listener.Listener;

/**
 * The large image ad card of the reader: title, image and detail button; its events go to its listener.
 */
public abstract class InnerAdCardView extends AsyncTasks {

    public NovelAdInnerTitleView titleView;
    public NovelContainerImageView imageView;
    public NovelAdInnerDetailBtnView discountView;
    public String imageUrl;
    public Listener listener;

    public InnerAdCardView(boolean noCache) {
        this(AppContextHolder.getAppContext(), null, noCache);
    }

    public InnerAdCardView(Context context, AttributeSet attrs, boolean noCache) {
        super(context, attrs, noCache);
    }

    public static Listener getListener(InnerAdCardView inst) {
        return inst.listener;
    }

    public InnerAdCardView setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public InnerAdCardView setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    public InnerAdCardView setImageUrl(String url) {
        this.imageUrl = url;
        loadImage();
        return this;
    }

    @Override
    public void bindViews() {
        titleView = (NovelAdInnerTitleView) findViewById(R.id.inner_ad_title);
        imageView = (NovelContainerImageView) findViewById(R.id.inner_ad_image);
        discountView = (NovelAdInnerDetailBtnView) findViewById(R.id.inner_detail_btn_view);
    }

    @Override
    public void loadImage() {
        if (imageView != null) {
            ImageLoader.displayImage(imageView, imageUrl, !nightMode);
        }
    }

    @Override
    public void onClick(android.view.View v) {
        if (listener == null) {
            return;
        }
        if (v == titleView) {
            listener.onTitleClick();
        } else if (v == imageView) {
            listener.onImageClick();
        } else {
            listener.onAdClick();
        }
    }
}
