/*
 * Renders a download button for an end-frame ad from four widgets: a text label, a state icon, a
 * pie progress ring and a horizontal progress bar. setPresenter attaches a DownloadTask, registers
 * this view with it through addListener, and sends clicks first to the presenter's notifyStatus
 * and then to the optional state listener. Each onAction call passes the state to the action
 * listener and then redraws the label, icon and both progress widgets for that state. initViews
 * must run before the widget fields are set, and most methods skip any widget that is still null.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import app.novel.detail.info.panel.action.DownloadTask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.searchbox.novel.ad.inner.widget.sub.PieProgressBar;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.discovery.novel.listener.Logger;
import novel.sdk.core.ad.download.app.callback.AdDownloadState;
import app.toast.callback.ToastShowCallback;

public class NovelAdJiliVideoEndFrameDownloadBtnView extends BaseNovelCustomView implements ToastShowCallback {

    public ImageView iconView;
    public TextView descText;
    public RelativeCardView rootLayout;
    public ProgressBar dayProgressBar;
    public PieProgressBar pieProgressBar;
    /**
     * Optional, and told through handleClick only after the presenter has handled a click.
     */
    public NovelAdJiliVideoDownloadBtnView.DownloadStateListener downloadStateListener;
    public DownloadTask presenter;
    /**
     * Optional, and gets every state and progress passed to onAction before the button is redrawn,
     * including the STATE_NONE used in place of null.
     */
    public NovelAdJiliVideoDownloadBtnView.DownloadActionListener actionListener;
    public NovelAdJiliVideoEndFrameDownloadBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_jili_end_frame_download_btn;
    }

    @Override
    public void onReset() {
    }

    public void onDownloadStateChanged(DownloadStateListener listener) {
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    @Override
    public void initViews() {
        this.rootLayout = findViewById(R.id.download_btn_root_layout);
        this.pieProgressBar = findViewById(R.id.download_btn_progress_bar);
        this.iconView = findViewById(R.id.download_btn_icon);
        this.descText = findViewById(R.id.download_btn_desc);
        this.dayProgressBar = findViewById(R.id.pb_progress_bar_day);
        // The horizontal bar is made visible here whatever the download state is.
        this.dayProgressBar.setVisibility(VISIBLE);
    }

    @Override
    public boolean isTextOnly() {
        return false;
    }

    @Override
    public boolean isProgressEnabled() {
        return true;
    }

    /**
     * display button state by appState
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void onAction(AdDownloadState appState, int progress) {
        // A null state is treated as STATE_NONE, so the action listener and the switch below both
        // see the idle case.
        if(appState == null) {
            appState = AdDownloadState.STATE_NONE;
        }

        if (actionListener != null) {
            actionListener.onDownloadAction(appState, progress);
        }

        // states are matched by their position in AdDownloadState; other states leave the button unchanged
        switch (appState.ordinal()) {
            // Idle state: the label is "Download now", both progress widgets go to 0 and the start
            // icon is shown. When the label view is missing, the same reset still runs before
            // returning.
            case 0:
                if (descText != null) {
                    descText.setText("立即下载");
                } else {
                    setProgressState(false, 0);
                    setIconVisible(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_start);
                    return;
                }
                setProgressState(false, 0);
                setIconVisible(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_start);
                break;
            // Progress states: with progress 42 the label reads "已下载42%", because %% in the format
            // prints a literal percent sign. The pie ring shows the value and the icon is hidden.
            case 1:
            case 10:
                if (descText != null) {
                    descText.setText(String.format("已下载%d%%", progress));
                }
                setProgressState(true, progress);
                setIconVisible(false, 0);
                break;
            case 2:
                if (descText != null) {
                    descText.setText("继续下载");
                }
                // Paused: the pie ring is hidden, but the horizontal bar keeps the last progress,
                // for example 37.
                setProgressState(false, progress);
                setIconVisible(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_pause);
                break;
            case 4:
                if (descText != null) {
                    descText.setText("立即安装");
                }
                // Passing 100 hides the ring and, through setProgressValue, clears the horizontal
                // bar to 0.
                setProgressState(false, 100);
                setIconVisible(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_finish);
                break;
            case 8:
            case 9:
                if (descText != null) {
                    descText.setText("立即打开");
                }
                setProgressState(false, 100);
                setIconVisible(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_open);
                break;
            // Shows the retry label and resets the widgets the same way as the idle state.
            case 7:
                if (descText != null) {
                    descText.setText("重新下载");
                } else {
                    setProgressState(false, 0);
                    setIconVisible(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_start);
                    return;
                }
                setProgressState(false, 0);
                setIconVisible(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_start);
                break;
        }
    }

    /**
     * The click listener is installed only when the presenter is not null, and it keeps the
     * presenter it was created with.
     */
    public void setPresenter(DownloadTask presenter) {
        this.presenter = presenter;
        if (presenter != null) {
            presenter.addListener(this);
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The presenter acts on the click before the external listener is told.
                    presenter.notifyStatus();
                    if(downloadStateListener != null) {
                        downloadStateListener.handleClick();
                    }
                }
            });
        }
    }

    /**
     * A zero resource id keeps the current image. When hiding, a non-zero id is still applied, so
     * the icon already shows it when made visible again.
     */
    public void setIconVisible(boolean visible, int iconResId) {
        if (this.iconView == null)
            return;
        if (visible) {
            if (iconResId != 0) {
                this.iconView.setImageResource(iconResId);
            }
            this.iconView.setVisibility(VISIBLE);
        } else {
            this.iconView.setVisibility(GONE);
            if (iconResId != 0) {
                this.iconView.setImageResource(iconResId);
            }
        }
    }

    public void setDescText(String text) {
        if (this.descText != null) {
            this.descText.setText(text);
        }
    }

    /**
     * The pie ring is updated only when it is being shown, while the horizontal bar always gets
     * the value through setProgressValue.
     */
    public void setProgressState(boolean visible, int progress) {
        if (pieProgressBar != null) {
            if (visible) {
                pieProgressBar.updateState(progress, 0, -1);
                pieProgressBar.setVisibility(View.VISIBLE);
            } else {
                pieProgressBar.setVisibility(View.GONE);
            }
        }
        setProgressValue(progress);
    }

    /**
     * A value of 100 is shown as 0, so a finished download leaves the horizontal bar empty; other
     * values, such as 64, are shown unchanged.
     */
    public void setProgressValue(int progress) {
        if (this.dayProgressBar != null) {
            if (progress == 100) {
                progress = 0;
            }
            this.dayProgressBar.setProgress(progress);
        }
    }

    /**
     * Restores the orange background and the white label, asks the presenter to refresh its
     * status, then recolors the background layer of the horizontal bar's drawable.
     */
    public void resetButtonStyle() {
        if (rootLayout != null) {
            rootLayout.getProgressBackground(0xFFFF824A);
        }
        if (descText != null) {
            descText.setTextColor(0xFFFFFFFF);
        }
        if (presenter != null) {
            presenter.refreshStatus();
        }
        GradientDrawable progressDrawable = getProgressBackground();
        if (progressDrawable != null) {
            progressDrawable.setColor(0xFFFF824A);
        }
    }

    /**
     * Recycling reuses resetButtonStyle to return the button to its default look.
     */
    @Override
    public void onRecycle() {
        resetButtonStyle();
    }

    /**
     * Expects the bar's progress drawable to be a LayerDrawable whose background layer is a
     * GradientDrawable. A failed cast, or a bar that is not yet bound, is caught and logged and
     * gives null; findDrawableByLayerId can also return null when there is no such layer.
     */
    public GradientDrawable getProgressBackground() {
        GradientDrawable mProgressBackground = null;
        try {
            LayerDrawable mProgressDrawable = (LayerDrawable) dayProgressBar.getProgressDrawable();
            mProgressBackground = (GradientDrawable) mProgressDrawable.findDrawableByLayerId(android.R.id.background);
        } catch (Exception e) {
            Logger.initViews(e.toString());
        }
        return mProgressBackground;
    }

    @Override
    public void showDefaultState() {
        dayProgressBar.setVisibility(VISIBLE);
        if(rootLayout!=null){
            rootLayout.getProgressBackground(0xFFFF824A);
        }
        if(presenter!=null){
            presenter.refreshStatus();
        }
        if(descText!=null){
            descText.setTextColor(0xFFFFFFFF);
        }
    }

    public void setActionListener(NovelAdJiliVideoDownloadBtnView.DownloadActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setDownloadStateListener(NovelAdJiliVideoDownloadBtnView.DownloadStateListener downloadStateListener) {
        this.downloadStateListener = downloadStateListener;
    }

    /**
     * A nested subclass with no members of its own; it only gives the inherited listener type a
     * name inside this view.
     */
    public static class DownloadStateListener extends com.baidu.searchbox.novel.ad.video.jv.widget.DownloadStateListener {
    }
}
