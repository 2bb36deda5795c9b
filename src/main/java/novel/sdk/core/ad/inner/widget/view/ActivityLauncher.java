/*
 * Ad item view built on AdItemModel, with a title, three image slots and a sign view. bindViews
 * looks up the child views by id. The three URL setters and onCreate push each stored URL into its
 * image view when that view exists, so URLs set before binding appear once onCreate runs. onLoad
 * routes clicks to onClick, which forwards them to the Listener held in backIcon; onShow and
 * onHide also notify that listener.
 */
package novel.sdk.core.ad.inner.widget.view;

import android.annotation.SuppressLint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.banner.ImageLoader;
import novel.sdk.core.ad.inner.widget.listener.Listener;
import bridge.impl.NovelSdk;

@SuppressLint("ViewConstructor")
public class ActivityLauncher extends AdItemModel {

    public NovelContainerImageView backImageView;
    public NovelContainerImageView discountView;
    public NovelContainerImageView contentView;
    public NovelAdInnerTitleView titleView;
    public NovelAdInnerSignView detailIcon;
    /**
     * URL shown in contentView. closeIcon feeds discountView and backView feeds backImageView, so
     * the field names do not match their targets.
     */
    public String closeView;
    public String backView;
    public String closeIcon;
    /**
     * Receives every click, tap, show and hide event; while it is null those events are dropped.
     */
    public Listener backIcon;

    /**
     * Always uses the SDK context and a null attribute set; noCache goes to the superclass.
     */
    public ActivityLauncher(boolean noCache) {
        super(NovelSdk.getContext(), null, noCache);
    }

    @Override
    public void onInflate(AttributeSet attrs) {

    }

    @Override
    public void onCreate() {
        // An image loads only if bindViews found its view. ImageLoader gets the negation of
        // noCache as its third argument, here and in each setter.
        if (contentView != null) {
            ImageLoader.displayImage(contentView, closeView, !noCache);
        }

        if (discountView != null) {
            ImageLoader.displayImage(discountView, closeIcon, !noCache);
        }

        if (backImageView != null) {
            ImageLoader.displayImage(backImageView, backView, !noCache);
        }
    }

    /**
     * Stores the URL so onCreate can reapply it, and loads it at once if contentView is already
     * bound; returns this for chaining.
     */
    public ActivityLauncher setCloseView(String view) {
        closeView = view;
        if (contentView != null) {
            ImageLoader.displayImage(contentView, closeView, !noCache);
        }
        return this;
    }

    public ActivityLauncher setBackView(String view) {
        backView = view;
        if (backImageView != null) {
            ImageLoader.displayImage(backImageView, backView, !noCache);
        }
        return this;
    }

    public ActivityLauncher setImageUrl(String url) {
        closeIcon = url;
        if (discountView != null) {
            ImageLoader.displayImage(discountView, closeIcon, !noCache);
        }
        return this;
    }

    /**
     * The text is not stored: if detailIcon is still null the call has no effect and is not
     * replayed later, unlike the image setters.
     */
    public ActivityLauncher setSignText(String text) {
        if (detailIcon != null) {
            detailIcon.setSign(text).setTapListener(
                    new NovelAdInnerSignView.TapListener() {
                        @Override
                        public void a() {
                            if (backIcon != null) {
                                backIcon.getLayoutId();
                            }
                        }

                        @Override
                        public void b() {
                            if (backIcon != null) {
                                backIcon.onCreate();
                            }
                        }
                    });
        }
        return this;
    }

    /**
     * Like setSignText, the title is not kept for views bound later.
     */
    public ActivityLauncher setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    @Override
    public void onLoad() {
        // The item and four children share this click listener; detailIcon is not registered and
        // reports through its tap listener instead.
        setOnClickListener(this);

        if (titleView != null) {
            titleView.setOnClickListener(this);
        }

        if (contentView != null) {
            contentView.setOnClickListener(this);
        }

        if (discountView != null) {
            discountView.setOnClickListener(this);
        }

        if (backImageView != null) {
            backImageView.setOnClickListener(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_three;
    }

    @Override
    public boolean isCloseable() {
        return true;
    }

    public ActivityLauncher setListener(Listener listener) {
        this.backIcon = listener;
        return this;
    }

    @Override
    public void onShow() {
        // shown ends true either way, and the listener is notified on every call, even repeated
        // ones.
        if (!shown) {
            shown = true;
        }
        if (backIcon != null) {
            backIcon.onShow();
        }
    }

    @Override
    public void onHide() {
        shown = false;
        if (backIcon != null) {
            backIcon.onHide();
        }
    }

    @Override
    public void bindViews() {
        // A missing id leaves the field null, which the other methods check before use.
        titleView = (NovelAdInnerTitleView) findViewById(R.id.inner_ad_title);
        contentView = (NovelContainerImageView) findViewById(R.id.inner_ad_image_1);
        discountView = (NovelContainerImageView) findViewById(R.id.inner_ad_image_2);
        backImageView = (NovelContainerImageView) findViewById(R.id.inner_ad_image_3);
        detailIcon = (NovelAdInnerSignView) findViewById(R.id.inner_ad_sign);
    }

    @Override
    public void onClick(View v) {
        // Identity checks send the title to onTitleClick and all three images to onAdClick.
        if (v == titleView) {
            if (backIcon != null) {
                backIcon.onTitleClick();
            }
        } else if (v == contentView) {
            if (backIcon != null) {
                backIcon.onAdClick();
            }
        } else if (v == discountView) {
            if (backIcon != null) {
                backIcon.onAdClick();
            }
        } else if (v == backImageView) {
            if (backIcon != null) {
                backIcon.onAdClick();
            }
        } else {
            // Any other click, including on the view itself
            if (backIcon != null) {
                backIcon.getLayoutId();
            }
        }
    }

    @Override
    public void release() {
    }


}
