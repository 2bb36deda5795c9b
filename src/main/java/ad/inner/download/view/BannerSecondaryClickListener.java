/*
 * Shows a night-mode-aware download banner: it loads three images, sends all clicks to itself, and
 * runs a timed hide task while it is on screen. onShow schedules the hide task once per visible
 * period, using the delay from backIcon (or 3000 ms if backIcon is absent), and pauses nothing
 * until onHide cancels it. The embedded download button is looked up in findViews, so setHolder,
 * initListeners and attachTask only affect it after that call. Download start and failure events
 * from the button are forwarded to backIcon.
 */
package ad.inner.download.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.common.log.LogUtils;
import app.novel.banner.ImageLoader;
import app.novel.detail.info.panel.action.DownloadTask;
import novel.sdk.core.ad.inner.widget.view.ActivityLauncher;

@SuppressLint("ViewConstructor")
public class BannerSecondaryClickListener  extends ActivityLauncher {

    /**
     * Null until findViews runs; every use checks for null, so earlier calls silently skip the
     * button.
     */
    public NovelAdInnerDownloadBtnView couponDetailView;

    @Override
    public void updateImages() {
        NovelContainerImageView contentView = this.contentView;
        if (contentView != null) {
            // Each image loads only if its view exists; the flag is the inverse of nightMode, so
            // it is true in day mode.
            ImageLoader.displayImage(contentView, closeView, !this.nightMode);
        }
        NovelContainerImageView discountView = this.discountView;
        if (discountView != null) {
            ImageLoader.displayImage(discountView, closeIcon, !this.nightMode);
        }
        NovelContainerImageView backImage = this.backImageView;
        if (backImage != null) {
            ImageLoader.displayImage(backImage, backView, !this.nightMode);
        }
    }

    @Override
    public void bindClickListeners() {
        // The view and each child register this same object, so one click handler receives clicks
        // from all of them.
        this.setOnClickListener(this);
        RelativeLayout rootLayout = this.rootLayout;
        if (rootLayout != null) {
            rootLayout.setOnClickListener(this);
        }
        if (this.contentView != null) {
            this.contentView.setOnClickListener(this);
        }
        if (this.discountView != null) {
            this.discountView.setOnClickListener(this);
        }
        if (this.backImageView != null) {
            this.backImageView.setOnClickListener(this);
        }
    }


    @Override
    public void onShow() {
        // Resumed on every onShow call, even when the view is already shown.
        if (this.couponDetailView != null) {
            this.couponDetailView.resume();
        }
        // The shown flag keeps repeated onShow calls from rescheduling the hide task until onHide
        // clears it.
        if (!shown) {
            shown = true;
            try {
                Handler handler = this.handler;
                // Cancels any pending task on the old handler before it is replaced; otherwise
                // that old task would still fire.
                if (handler != null && hideTask != null) {
                    handler.removeCallbacks(this.hideTask);
                }

                this.hideTask = new BannerPrimaryClickListener(this);
                // The no-argument Handler binds to the calling thread's Looper, so onShow must run
                // on a Looper thread; otherwise construction throws, the catch logs it, and shown
                // stays true with no task scheduled.
                this.handler = new Handler();
                // falls back to a 3 second delay when no delay provider is set
                final int delay;
                if (backIcon != null) {
                    delay = backIcon.getDelay();
                } else {
                    delay = 3000;
                }
                // For example, with no backIcon the hide task runs 3000 ms after the first onShow.
                this.handler.postDelayed(this.hideTask, delay);
            } catch (Exception e) {
                LogUtils.logError(e.toString());
            }
        }
        // Forwarded on every call, independent of the shown guard.
        if (backIcon != null) {
            backIcon.onShow();
        }
    }


    @Override
    public void onHide() {
        // Clearing the flag lets the next onShow schedule a fresh hide task.
        shown = false;
        if (backIcon != null) {
            backIcon.onHide();
        }
        if (handler != null && hideTask != null) {
            this.handler.removeCallbacks(this.hideTask);
        }
        this.handler = null;
        if (this.couponDetailView != null) {
            this.couponDetailView.pause();
        }
    }


    public BannerSecondaryClickListener(boolean nightMode) {
        super(nightMode);
    }

    /**
     * Throws NullPointerException if screenView is null.
     */
    public static NovelAdInnerDownloadBtnView getCouponDetailView(BannerSecondaryClickListener screenView) {
        return screenView.couponDetailView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_three_download;
    }
    @Override
    public void findViews() {
        super.findViews();
        this.couponDetailView = this.findViewById(R.id.inner_download_btn_view);
    }

    @Override
    public void initListeners() {

        if (couponDetailView != null) {
            couponDetailView.setStateCallback(new NovelAdInnerDownloadBtnView.StateCallback() {
            });
        }
    }

    public void setHolder(AdInnerDownloadHolder holder) {
        if (this.couponDetailView != null) {
            this.couponDetailView.bindHolder(holder);
        }
    }

    /**
     * Binds the task, starts it immediately, and then installs the listener. A null task or
     * missing button leaves everything untouched, and the method returns this for chaining.
     */
    public BannerSecondaryClickListener attachTask(DownloadTask task) {
        if (this.couponDetailView != null) {
            if (task != null) {
                this.couponDetailView.bindTask(task);
                task.start();
                this.couponDetailView.setDownloadListener(new NovelAdInnerDownloadBtnView.DownloadListener() {
                    @Override
                    public void onDownloadStart() {
                        // backIcon is read when the event fires, not when the listener is
                        // attached.
                        if (backIcon != null) {
                            backIcon.onDownloadStart();
                        }
                    }

                    @Override
                    public void onDownloadFail() {
                        if (backIcon != null) {
                            backIcon.onDownloadFail();
                        }
                    }
                });
        }
        }
        return this;
    }


}
