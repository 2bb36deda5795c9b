package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.novel.detail.info.panel.action.DownloadTask;
import app.toast.callback.ToastShowCallback;
import novel.sdk.core.ad.download.app.callback.AdDownloadState;

/**
 * The plain download button of an ad: shows the state of the ad's app download (download, n%, continue,
 * install, open) and starts the download when tapped; a tap while a download shows is handed to its state
 * listener. Without a task it shows "view details" and the owner's click listener acts.
 */
public class NovelDownloadBtnDefaultView extends FrameLayout implements ToastShowCallback {

    /** A tap on the button while it shows a download. */
    public static class DownloadStateListener extends com.baidu.searchbox.novel.ad.video.jv.widget.DownloadStateListener {
    }

    public TextView textView;
    public DownloadTask downloadTask;
    public DownloadStateListener downloadStateListener;
    public AdDownloadState state = AdDownloadState.STATE_NONE;

    public NovelDownloadBtnDefaultView(Context context) {
        this(context, null);
    }

    public NovelDownloadBtnDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        onAction(AdDownloadState.STATE_NONE, 0);
    }

    /**
     * Binds the button: a task (with download) shows its state and a tap starts it; none shows "view details".
     * showIcon is kept by the image variants.
     */
    public void setDownloadState(boolean download, boolean showIcon, DownloadTask task) {
        this.downloadTask = download ? task : null;
        if (this.downloadTask == null) {
            textView.setText("\u67e5\u770b\u8be6\u60c5");
            return;
        }
        this.downloadTask.addListener(this);
        this.downloadTask.refreshStatus();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == AdDownloadState.STATE_NONE || state == AdDownloadState.STATE_PAUSE
                        || state == AdDownloadState.STATE_FAILED) {
                    downloadTask.start();
                } else if (downloadStateListener != null) {
                    downloadStateListener.handleClick();
                }
            }
        });
    }

    public void setDownloadState(boolean download, boolean showIcon, Object task) {
        setDownloadState(download, showIcon, task instanceof DownloadTask ? (DownloadTask) task : null);
    }

    public void setDownloadStateListener(DownloadStateListener value) {
        this.downloadStateListener = value;
    }

    @Override
    public void onAction(AdDownloadState newState, int progress) {
        state = newState == null ? AdDownloadState.STATE_NONE : newState;
        switch (state) {
            case STATE_DOWNLOADING:
            case STATE_RESUMED:
                textView.setText(progress + "%");
                break;
            case STATE_PAUSE:
                textView.setText("\u7ee7\u7eed\u4e0b\u8f7d");
                break;
            case STATE_COMPLETED:
                textView.setText("\u7acb\u5373\u5b89\u88c5");
                break;
            case STATE_FAILED:
                textView.setText("\u91cd\u65b0\u4e0b\u8f7d");
                break;
            case STATE_INSTALLED:
            case STATE_OPEN_APK:
                textView.setText("\u7acb\u5373\u6253\u5f00");
                break;
            default:
                textView.setText("\u7acb\u5373\u4e0b\u8f7d");
                break;
        }
    }
}
