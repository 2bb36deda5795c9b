/*
 * Large ad card with a download button. bindTask attaches and starts a DownloadTask, and passes
 * the button's start and end callbacks on to the card's listener. onShow resumes the button and,
 * once per shown period, posts a DelayedCallback after the listener's delay. onHide clears the
 * started flag, cancels that callback and pauses the button. The handler, closeTask and started
 * fields from AsyncTasks carry this state between the two calls.
 */
package app.novel.sdk.ad.inner.widget.view;

import android.annotation.SuppressLint;
import android.os.Handler;

import ad.inner.download.view.AdInnerDownloadHolder;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;
import com.example.novelaarmerge.R;

import app.novel.detail.info.panel.action.DownloadTask;
import app.novel.banner.ImageLoader;
import app.discovery.novel.listener.LogHelper;

@SuppressLint("ViewConstructor")
public class BackgroundColorUpdater extends InnerAdCardView {

    public NovelAdInnerDownloadBtnView downloadButton;

    public BackgroundColorUpdater(boolean reverse) {
        super(reverse);
    }

    @Override
    public void bindDetailButton() {
        if (discountView != null) {
            discountView.setListener(new DetailBtnListener(this));
        }

        if (downloadButton != null) {
            downloadButton.setEventListener(new NovelAdInnerDownloadBtnView.EventListener() {});
        }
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
        if (discountView != null) {
            discountView.setOnClickListener(this);
        }
    }

    /**
     * If the button or the task is null, nothing is bound, but this is still returned so calls can
     * be chained. Otherwise the task starts right after binding, before the callback is attached.
     */
    public BackgroundColorUpdater bindTask(DownloadTask task) {
        if (downloadButton != null && task != null) {
            downloadButton.bindTask(task);
            task.start();
            downloadButton.setDownloadCallback(new NovelAdInnerDownloadBtnView.DownloadCallback() {
                // Each callback reads the card's listener when it fires, so the forward is skipped
                // if the listener is null at that moment.
                @Override
                public void a() {
                    if (BackgroundColorUpdater.this.listener != null) {
                        BackgroundColorUpdater.this.listener.onDownloadStart();
                    }
                }

                @Override
                public void b() {
                    if (BackgroundColorUpdater.this.listener != null) {
                        BackgroundColorUpdater.this.listener.onDownloadEnd();
                    }
                }
            });
        }
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_large_download;
    }

    @Override
    public void bindViews() {
        // The parent's bindings run first, and this override only adds the download button lookup.
        super.bindViews();
        downloadButton = (NovelAdInnerDownloadBtnView) findViewById(R.id.inner_download_btn_view);
    }

    @Override
    public void loadImage() {
        if (imageView != null) {
            ImageLoader.displayImage(imageView, imageUrl, !nightMode);
        }
    }

    public void setEventListener(AdInnerDownloadHolder adModel) {
        if (downloadButton != null) {
            downloadButton.bindHolder(adModel);
        }
    }

    @Override
    public void onShow() {
        if (downloadButton != null) {
            downloadButton.resume();
        }
        // The started flag makes repeated onShow calls before onHide post only one delayed
        // callback. The listener's onShow still runs on every call.
        if (!started) {
            started = true;
            try {
                // Any earlier pending task is removed before the fields are replaced, so the old
                // handler keeps nothing queued.
                if (handler != null && closeTask != null) {
                    handler.removeCallbacks(closeTask);
                }
                closeTask = new DelayedCallback(this);
                handler = new Handler();
                // With no listener the delay falls back to 3000 ms. For example, if getDelay
                // returns 5000, the callback runs five seconds after the first show.
                int delay = listener != null ? listener.getDelay() : 3000;

                handler.postDelayed(closeTask, delay);
            } catch (Exception e) {
                LogHelper.logError(e.toString());
            }
        }
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void onHide() {
        // Resetting started lets the next onShow post a new callback. The handler is dropped only
        // after its pending task is removed.
        started = false;

        if (listener != null) {
            listener.onHide();
        }

        if (handler != null && closeTask != null) {
            handler.removeCallbacks(closeTask);
        }
        handler = null;
        if (downloadButton != null) {
            downloadButton.pause();
        }
    }

    public static NovelAdInnerDownloadBtnView getDownloadButton(BackgroundColorUpdater view) {
        return view.downloadButton;
    }


}
