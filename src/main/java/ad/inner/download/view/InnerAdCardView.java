/*
 * Displays an ad card with a title, a large image, a detail button and a sign, and routes their
 * events to one AdItemModel listener. The setters and the click routing work on child views that
 * bindViews looks up from the layout given by getLayoutId. Until bindViews has run, those views
 * are null and are skipped. onShow starts a delayed DelayedCardTask only once per show cycle, and
 * onHide cancels it, resets the cycle and releases the detail button.
 */
package ad.inner.download.view;


import app.novel.sdk.ad.inner.widget.view.DetailBtnListener;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import app.lib.novel.common.base.AdLogger;
import app.novel.banner.ImageLoader;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;
import bridge.impl.NovelSdk;
import novel.sdk.core.ad.inner.widget.view.AdItemModel;

/**
 * Inner Ad 大图 视图类，图文展示
 */
@SuppressLint("ViewConstructor")
public class InnerAdCardView extends BaseAdCardView {
    /**
     * These stay null until bindViews assigns them, so every use checks for null first.
     */
    public NovelAdInnerTitleView titleView;
    public NovelContainerImageView imageView;
    public NovelAdInnerDetailBtnView detailBtnView;
    public NovelAdInnerSignView signView;

    /**
     * The URL is kept so that refreshImage can reload it later, even if it was set before
     * imageView was bound.
     */
    public String imageUrl;

    /**
     * This listener receives clicks, sign events and show or hide, and it supplies the hide delay;
     * it may be null and each use checks it.
     */
    public AdItemModel listener;

    /**
     * 创建 InnerAdCardView
     */
    public InnerAdCardView(boolean showIcon) {
        // The card always uses the SDK context and passes no attributes.
        super(NovelSdk.getContext(), null, showIcon);
    }

    /**
     * Returns the field as it stands, so the result is null before bindViews.
     */
    public static NovelAdInnerDetailBtnView getDetailBtnView(InnerAdCardView view) {
        return view.detailBtnView;
    }

    /**
     * 设置广告标题
     * 
     * @param title 标题
     * @return InnerAdCardView
     */
    public InnerAdCardView setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    /**
     * 设置广告图片URL
     * 
     * @param imageUrl 图片URL
     * @return InnerAdCardView
     */
    public InnerAdCardView setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        if (imageView != null) {
            // The third argument is the inverse of the inherited noCache flag.
            ImageLoader.displayImage(imageView, imageUrl, !noCache);
        }
        return this;
    }

    @Override
    public void refreshImage() {
        if (imageView != null) {
            ImageLoader.displayImage(imageView, imageUrl, !noCache);
        }
    }

    /**
     * 设置点击监听器
     * 
     * @param listener 监听器
     * @return InnerAdCardView
     */
    public InnerAdCardView setListener(AdItemModel listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 设置标识
     * 
     * @param sign 标识文本
     * @return InnerAdCardView
     */
    public InnerAdCardView setSign(String sign) {
        if (signView != null) {
            // The sign callbacks read the listener field when they fire, so a listener set after
            // setSign is still notified.
            signView.setSign(sign)
                    .setListener(new NovelAdInnerSignView.SignListener() {
                        @Override
                        public void onSignClicked() {
                            if (listener != null) {
                                listener.onSignClick();
                            }
                        }

                        @Override
                        public void onSignDismissed() {
                            if (listener != null) {
                                listener.onSignDismiss();
                            }
                        }
                    });
        }
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_large;
    }

    @Override
    public boolean isCloseable() {
        return true;
    }

    @Override
    public void bindViews() {
        titleView = (NovelAdInnerTitleView) findViewById(R.id.inner_ad_title);
        imageView = (NovelContainerImageView) findViewById(R.id.inner_ad_image);
        detailBtnView = (NovelAdInnerDetailBtnView) findViewById(R.id.inner_detail_btn_view);
        signView = (NovelAdInnerSignView) findViewById(R.id.inner_ad_sign);
    }

    @Override
    public void bindDetailButton() {
        if (detailBtnView != null) {
            detailBtnView.setListener(new NovelAdInnerDetailBtnView.DetailBtnListener() {
            });
        }
    }

    @Override
    public void bindClicks() {
        // The card and three of its children share this onClick, which tells them apart by
        // identity; signView is not registered here.
        this.setOnClickListener(InnerAdCardView.this);
        if (titleView != null) {
            titleView.setOnClickListener(InnerAdCardView.this);
        }
        if (imageView != null) {
            imageView.setOnClickListener(InnerAdCardView.this);
        }
        if (detailBtnView != null) {
            detailBtnView.setOnClickListener(InnerAdCardView.this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == titleView) {
            if (listener != null) {
                listener.onTitleClick();
            }
        } else if (v == imageView) {
            if (listener != null) {
                listener.onImageClick();
            }
        } else if (v == detailBtnView) {
            if (listener != null) {
                listener.onDetailButtonClick();
            }
        } else {
            // Any view other than the three children, including the card itself, is reported as a
            // sign click.
            if (listener != null) {
                listener.onSignClick();
            }
        }
    }

    @Override
    public void initAttributes(AttributeSet attrs) {
        // 子类可以重写此方法处理属性
    }

    @Override
    public void onShow() {
        // The shown flag keeps the timer to one schedule per show cycle, while listener.onShow
        // still fires on every call.
        if (!shown) {
            shown = true;
            try {
                // 取消之前的定时任务
                if (handler != null && hideTask != null) {
                    // Removing the old task first keeps a pending hideTask from firing alongside
                    // the new one.
                    handler.removeCallbacks(hideTask);
                }
                // 创建新的定时任务
                hideTask = new DelayedCardTask(this);
                // new Handler() binds to the calling thread's Looper and throws on a thread
                // without one, which the catch below logs.
                handler = new Handler();
                // 根据 listener 提供的 delay 设置定时任务
                int delay = listener != null ? listener.getDelay() : 3000;
                // The delay is in milliseconds; with no listener it is 3000.
                handler.postDelayed(hideTask, delay);
            } catch (Exception e) {
                AdLogger.logError(e.toString());
            }
        }
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void onHide() {
        // Clearing the flag lets the next onShow schedule a fresh task.
        shown = false;
        if (listener != null) {
            listener.onHide();
        }
        // 清理定时任务
        if (handler != null && hideTask != null) {
            handler.removeCallbacks(hideTask);
        }
        // The handler is dropped so that onShow creates a new one; hideTask is kept but is no
        // longer posted.
        handler = null;

        if (detailBtnView != null) {
            // The detail button is released on every hide, even if onShow never ran.
            detailBtnView.release();
        }
    }


}
