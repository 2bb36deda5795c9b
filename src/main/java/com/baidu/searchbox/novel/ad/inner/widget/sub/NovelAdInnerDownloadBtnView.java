package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ad.inner.download.view.AdInnerDownloadHolder;
import app.novel.util.AdCardHolder;
import app.novel.ad.inner.detail.AnimatorCallbackAdapter;
import app.novel.detail.info.panel.action.DownloadTask;
import novel.sdk.core.ad.download.app.callback.AdDownloadState;

/**
 * The download button of an in-reader app ad: shows the state of its download task (download, n%,
 * continue, install, open) and starts or resumes the task when tapped. Start/end of the download are
 * reported to its download callbacks.
 */
public class NovelAdInnerDownloadBtnView extends FrameLayout
        implements View.OnClickListener, View.OnTouchListener, DownloadTask.StateListener {

    /** Download events: a() the download starts by a tap, b() it has completed. */
    public interface DownloadCallback {
        void a();

        void b();
    }

    /** Other button events (all optional). */
    public interface EventListener {
    }

    /** State events of the button (all optional). */
    public interface StateCallback {
    }

    /** The download starts by a tap / fails. */
    public interface DownloadListener {
        void onDownloadStart();

        void onDownloadFail();
    }

    public TextView textView;
    public DownloadTask task;
    public AdInnerDownloadHolder holder;
    public DownloadCallback downloadCallback;
    public EventListener eventListener;
    public StateCallback stateCallback;
    public DownloadListener downloadListener;
    public AdDownloadState state = AdDownloadState.STATE_NONE;
    public boolean pressFinished;
    public boolean pressStarted;
    /** Last progress reported for the current state. */
    private int lastProgress;
    /** False while the card is hidden (paused). */
    public boolean active = true;
    public final AdCardHolder press = new AnimatorCallbackAdapter(this);

    public NovelAdInnerDownloadBtnView(Context context) {
        this(context, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public NovelAdInnerDownloadBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
        setOnTouchListener(this);
        onStateChanged(AdDownloadState.STATE_NONE, 0);
    }

    public static void setPressFinished(NovelAdInnerDownloadBtnView inst, boolean value) {
        inst.pressFinished = value;
    }

    public static void setPressStarted(NovelAdInnerDownloadBtnView inst, boolean value) {
        inst.pressStarted = value;
    }

    /** A press that still holds after its short delay dims the button. */
    public static void onPressDelayElapsed(NovelAdInnerDownloadBtnView view) {
        view.setAlpha(view.pressStarted && !view.pressFinished ? 0.6f : 1f);
    }

    /** Shows the state of this download task from now on. */
    public void bindTask(DownloadTask downloadTask) {
        this.task = downloadTask;
        if (downloadTask != null) {
            downloadTask.addListener(this);
        }
    }

    public NovelAdInnerDownloadBtnView setDownloadCallback(DownloadCallback callback) {
        this.downloadCallback = callback;
        return this;
    }

    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    public void bindHolder(AdInnerDownloadHolder adInnerDownloadHolder) {
        this.holder = adInnerDownloadHolder;
    }

    public void setStateCallback(StateCallback callback) {
        this.stateCallback = callback;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    public void resume() {
        active = true;
        onStateChanged(state, lastProgress);
    }

    public void pause() {
        active = false;
        setAlpha(1f);
    }

    @Override
    public void onStateChanged(AdDownloadState newState, int progress) {
        AdDownloadState previous = state;
        lastProgress = progress;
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
        if (state == AdDownloadState.STATE_FAILED && previous != AdDownloadState.STATE_FAILED
                && downloadListener != null) {
            downloadListener.onDownloadFail();
        }
        if (state == AdDownloadState.STATE_COMPLETED && previous != AdDownloadState.STATE_COMPLETED
                && downloadCallback != null) {
            downloadCallback.b();
        }
    }

    @Override
    public void onClick(View v) {
        start();
    }

    /** Starts (or resumes, or re-reports) the bound download. */
    public void start() {
        if (task == null) {
            return;
        }
        if (state == AdDownloadState.STATE_NONE || state == AdDownloadState.STATE_PAUSE
                || state == AdDownloadState.STATE_FAILED) {
            if (downloadCallback != null) {
                downloadCallback.a();
            }
            if (downloadListener != null) {
                downloadListener.onDownloadStart();
            }
            task.start();
        } else {
            task.notifyStatus();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                press.onPressStart();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                press.onPressEnd();
                setAlpha(1f);
                break;
            default:
                break;
        }
        return false;
    }
}
