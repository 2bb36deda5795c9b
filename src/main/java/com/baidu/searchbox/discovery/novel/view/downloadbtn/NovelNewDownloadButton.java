package com.baidu.searchbox.discovery.novel.view.downloadbtn;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.host.download.TaskStatus;
import novel.ui.authtips.downloadbtn.DownloadButtonClickListener;

/**
 * The download button of an app download card: its status (0 none, 1 downloading, 2 paused, 3 done, 4 installed,
 * 5 failed) decides what a tap tells the status listener; without a listener the button's own action runs.
 */
public class NovelNewDownloadButton extends TextView {

    /** Told which state the button was in when it was tapped. */
    public interface OnStatusClickListener {
        void onStatusClick(TaskStatus status);
    }

    public int status;
    public OnStatusClickListener statusListener;
    /** What a tap does when no listener takes it (e.g. start or resume the download). */
    public Runnable defaultAction;

    public NovelNewDownloadButton(Context context) {
        this(context, null);
    }

    public NovelNewDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new DownloadButtonClickListener(this));
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusListener(OnStatusClickListener listener) {
        this.statusListener = listener;
    }

    public static int getStatus(NovelNewDownloadButton inst) {
        return inst.status;
    }

    public static OnStatusClickListener getStatusListener(NovelNewDownloadButton inst) {
        return inst.statusListener;
    }

    public static void handleClick(NovelNewDownloadButton button) {
        if (button.defaultAction != null) {
            button.defaultAction.run();
        }
    }
}
