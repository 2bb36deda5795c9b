package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The sound button of a video ad: shows whether the video plays with sound; stop() shows it muted.
 */
public class NovelAdVvVoiceView extends ImageView {

    public boolean playing;

    public NovelAdVvVoiceView(Context context) {
        this(context, null);
    }

    public NovelAdVvVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stop();
    }

    public void start() {
        playing = true;
        setImageResource(android.R.drawable.ic_lock_silent_mode_off);
    }

    public void stop() {
        playing = false;
        setImageResource(android.R.drawable.ic_lock_silent_mode);
    }
}
