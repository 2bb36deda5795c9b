/*
 * Renders the download button of a video ad. The label, pie progress and icon follow the download
 * states passed to onAction, and the card background switches between a translucent resting style
 * and a solid highlighted style. setDownloadListener registers the view with a DownloadTask. A
 * click then starts that task and notifies the OnDownloadClickListener given to setCallback. Both
 * style methods finish by asking the task to refreshStatus, and applyTheme picks a style from the
 * pendingUpdate and skipRefresh flags.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import app.novel.detail.info.anim.ad.vv.callback.AnimatorCallbackAdapter;
import app.novel.detail.info.panel.action.DownloadTask;
import app.novel.util.NovelUtils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.ad.inner.widget.sub.PieProgressBar;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.discovery.novel.listener.AdLog;
import novel.sdk.core.ad.download.app.callback.AdDownloadState;
import app.toast.callback.ToastShowCallback;

/**
 * VV视频广告 - 底部下载按钮
 */
public class NovelAdVvBottomDownloadBtnView extends BaseNovelCustomView implements ToastShowCallback {
    public RelativeCardView cardView;
    public PieProgressBar progressBar;
    public ImageView iconView;
    public TextView descView;
    /**
     * Click callback set by setCallback and read through getCallback. When it is null, a click
     * only starts the task.
     */
    public OnDownloadClickListener contentView;
    /**
     * When true, applyTheme applies the highlighted style instead of resetting. Only resetStyle
     * clears it; applyPressedStyle leaves it set.
     */
    public boolean pendingUpdate = false;

    /**
     * When true and no update is pending, applyTheme changes nothing. resetStyle and animateCard
     * clear it, and the static setSkipRefresh sets it.
     */
    public boolean skipRefresh = false;


    /**
     * Task asked to refreshStatus after each style change. It is assigned by setDownloadListener,
     * and when it is null the refresh is skipped.
     */
    public DownloadTask downloadListener;

    public NovelAdVvBottomDownloadBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(OnDownloadClickListener callback) {
        this.contentView = callback;
    }


    /**
     * A null state is treated as STATE_NONE. The switch keys on each constant's declaration
     * position, so reordering AdDownloadState changes which label a state shows. Ordinals without a
     * case leave the label, progress and icon untouched.
     */
    @Override
    public void onAction(AdDownloadState state, int progress) {
        if (state == null) {
            state = AdDownloadState.STATE_NONE;
        }
        // Dispatch on the state's position in AdDownloadState
        switch (state.ordinal()) {
            // "Download now": progress hidden, "none" icon shown.
            case 0:
                // Without a label view, progress and icon are still updated; the early return only
                // skips the text.
                if (descView == null) {
                    showProgress(false, 0);
                    showIcon(true, getNoneIconRes());
                    return;
                }
                descView.setText("立即下载");
                showProgress(false, 0);
                showIcon(true, getNoneIconRes());
                break;
            case 1:
            // Ordinals 1 and 10 share the "downloading" label, with the pie drawn at the given
            // progress. showIcon(false, 0) hides the icon but keeps its image, because res is 0.
            case 10:
                if (descView == null) {
                    showProgress(true, progress);
                    showIcon(false, 0);
                    return;
                }
                descView.setText("正在下载");
                showProgress(true, progress);
                showIcon(false, 0);
                break;
            // "Continue download": progress is passed in, but with show false the bar is hidden
            // and the value is not drawn.
            case 2:
                if (descView == null) {
                    showProgress(false, progress);
                    showIcon(true, getNoneIconRes());
                    return;
                }
                descView.setText("继续下载");
                showProgress(false, progress);
                showIcon(true, getNoneIconRes());
                break;
            // "Download again": progress reset to 0 and hidden, "none" icon shown.
            case 7:
                if (descView == null) {
                    showProgress(false, 0);
                    showIcon(true, getNoneIconRes());
                    return;
                }
                descView.setText("重新下载");
                showProgress(false, 0);
                showIcon(true, getNoneIconRes());
                break;
            // "Install now" with the install icon. The 100 has no effect because the bar is
            // hidden.
            case 4:
                if (descView != null) {
                    descView.setText("立即安装");
                }
                showProgress(false, 100);
                showIcon(true, getInstallIconRes());
                break;
            // Ordinals 8 and 9 share the "open now" label and the open icon.
            case 8:
            case 9:
                if (descView != null) {
                    descView.setText("立即打开");
                }
                showProgress(false, 100);
                showIcon(true, getOpenIconRes());
                break;
        }
    }

    @Override
    public boolean isDisabled() {
        return false;
    }

    public interface OnDownloadClickListener {
        void onDownloadClick();

    }

    public interface BottomBtnMarker {

    }

    /**
     * Makes the next applyTheme apply the highlighted style rather than the resting one.
     */
    public void markPending() {
        pendingUpdate = true;
    }

    /**
     * Resting look: a translucent white card with white text by day. Clearing both flags means
     * later applyTheme calls keep resetting until markPending or setSkipRefresh is called.
     */
    public void resetStyle() {
        boolean night = isNight();
        if (cardView != null) {
            int color27 = night ? 0x19FFFFFF : 0x33FFFFFF;
            cardView.setCardBackgroundColor(color27);
        }
        if (descView != null) {
            descView.setTextColor(night ? 0x7fffffff : Color.WHITE);
        }
        pendingUpdate = false;
        skipRefresh = false;
        if (downloadListener != null) {
            downloadListener.refreshStatus();
        }
    }

    /**
     * Highlighted look with a solid card. Unlike resetStyle, it leaves both flags unchanged, so a
     * pending update stays pending.
     */
    public final void applyPressedStyle() {
        boolean night = isNight();
        if (cardView != null) {
            cardView.setCardBackgroundColor(night ? 0xff773214 : 0xffff5519);
        }
        if (downloadListener != null) {
            downloadListener.refreshStatus();
        }
        if (descView != null) {
            descView.setTextColor(night ? 0x7fffffff : Color.WHITE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_bottom_download_btn;
    }

    @Override
    public void parseAttrs(AttributeSet attrs) {

    }

    /**
     * The progress value is pushed to the bar only when showing. When hiding, it is ignored and
     * the bar keeps its last drawn value.
     */
    public void showProgress(boolean show, int progress) {
        boolean night = isNight();
        if (progressBar != null) {
            if (show) {
                progressBar.updateProgress(progress, 0, night ? 0x7fffffff : 0xffffffff);
                progressBar.setVisibility(VISIBLE);
            } else {
                progressBar.setVisibility(GONE);
            }
        }
    }

    /**
     * A res of 0 keeps the current image. Any other value replaces the image, whether the icon
     * ends up shown or hidden.
     */
    public final void showIcon(boolean show, int res) {
        if (iconView != null) {
            if (show) {
                if (res != 0) {
                    iconView.setImageResource(res);
                }
                iconView.setVisibility(VISIBLE);
            } else {
                iconView.setVisibility(GONE);
                if (res != 0) {
                    iconView.setImageResource(res);
                }
            }
        }
    }

    /**
     * Each icon getter returns the night or day drawable of its pair, depending on isNight.
     */
    private int getOpenIconRes() {
        return isNight() ? R.drawable.novel_ic_ad_inner_download_btn_icon_open_night : R.drawable.novel_ic_ad_inner_download_btn_icon_open_day;
    }

    private int getInstallIconRes() {
        return isNight() ? R.drawable.novel_ic_ad_inner_download_btn_icon_install_night : R.drawable.novel_ic_ad_inner_download_btn_icon_install_day;
    }

    private int getNoneIconRes() {
        return isNight() ? R.drawable.novel_ic_ad_inner_download_btn_icon_none_night : R.drawable.novel_ic_ad_inner_download_btn_icon_none_day;
    }

    @Override
    public boolean supportsNightMode() {
        return true;
    }

    @Override
    public void initViews() {
        // Caches the child views inflated from getLayoutId. A missing id leaves its field null.
        cardView = findViewById(R.id.download_btn_root_layout);
        progressBar = findViewById(R.id.download_btn_progress_bar);
        iconView = findViewById(R.id.download_btn_icon);
        descView = findViewById(R.id.download_btn_desc);
    }

    @Override
    public void applyTheme() {
        // A pending update wins over skipRefresh. For example, with both flags true, the
        // highlighted style is still applied.
        if (pendingUpdate) {
            applyPressedStyle();
        } else if (!skipRefresh) {
            resetStyle();
        }
    }

    @Override
    public void restore() {
        // Returns to the resting style and clears both flags.
        resetStyle();
    }

    @Override
    public void clearState() {

    }

    public void setDownloadListener(DownloadTask listener) {
        this.downloadListener = listener;
        // Registration and click wiring happen only for a non-null task. Passing null clears the
        // field, but any earlier click listener and registration stay in place.
        if (listener != null) {
            listener.addListener(this);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The task starts before the callback is notified. The callback is read at
                    // click time, so setCallback may be called after this.
                    listener.start();
                    if (NovelAdVvBottomDownloadBtnView.getCallback(NovelAdVvBottomDownloadBtnView.this) != null) {
                        NovelAdVvBottomDownloadBtnView.getCallback(NovelAdVvBottomDownloadBtnView.this).onDownloadClick();
                    }
                }
            });
        }
    }

    public void setTag(BottomBtnMarker tag) {
    }

    /**
     * Clears skipRefresh, then animates the card background between the resting and highlighted
     * colors, with an AnimatorCallbackAdapter built on this view. Any exception is logged, not
     * thrown.
     */
    public void animateCard() {
        boolean night = isNight();
        skipRefresh = false;
        try {
            NovelUtils.animateBackgroundColor(cardView, night ? 0x19FFFFFF : 0x33FFFFFF, night ? 0xff773214 : 0xffff5519, 1000, new AnimatorCallbackAdapter(this));
        } catch (Exception e) {
            AdLog.e(e.toString());
        }
    }


    public static OnDownloadClickListener getCallback(NovelAdVvBottomDownloadBtnView adVvBottomDownloadBtnView) {
        return adVvBottomDownloadBtnView.contentView;
    }

    /**
     * Returns the value it stores, so the call can sit inside an expression.
     */
    public static boolean setSkipRefresh(NovelAdVvBottomDownloadBtnView adVvBottomDownloadBtnView, boolean skipRefresh1) {
        adVvBottomDownloadBtnView.skipRefresh = skipRefresh1;
        return skipRefresh1;
    }

    /**
     * Static entry point that applies the highlighted style to the given view.
     */
    public static void pressDown(NovelAdVvBottomDownloadBtnView downloadBtnView) {
        downloadBtnView.applyPressedStyle();
    }

    /**
     * Stored by setBtnMarker, which returns this for chaining. Nothing shown here reads it.
     */
    public BottomBtnMarker btnMarker;

    public NovelAdVvBottomDownloadBtnView setBtnMarker(BottomBtnMarker value) {
        this.btnMarker = value;
        return this;
    }

    public void bindMarker(BottomBtnMarker bottomBtnMarker) {
    }

    /**
     * Returns false, so every day/night choice in this class takes its day value.
     */
    public boolean isNight() {
        return false;
    }
}
