package com.baidu.searchbox.novel.ad.video.hv.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

/**
 * The poster of a horizontal video ad, shown over the player until the video plays.
 */
public class NovelAdHvCoverView extends FrameLayout {

    public NovelContainerImageView posterView;
    public boolean fullscreen;

    public NovelAdHvCoverView(Context context) {
        this(context, null);
    }

    public NovelAdHvCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        posterView = new NovelContainerImageView(context);
        addView(posterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showPoster(boolean fullscreen, String posterUrl) {
        this.fullscreen = fullscreen;
        if (!TextUtils.isEmpty(posterUrl)) {
            posterView.setImageUrl(posterUrl);
        }
        setVisibility(VISIBLE);
    }
}
