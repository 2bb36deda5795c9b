package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

/**
 * The poster of a video ad card, shown over the player until the video plays.
 */
public class NovelAdVvCoverView extends FrameLayout {

    public NovelContainerImageView posterView;
    public boolean vertical;

    public NovelAdVvCoverView(Context context) {
        this(context, null);
    }

    public NovelAdVvCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        posterView = new NovelContainerImageView(context);
        addView(posterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void bindData(boolean vertical, String posterUrl) {
        this.vertical = vertical;
        if (!TextUtils.isEmpty(posterUrl)) {
            posterView.setImageUrl(posterUrl);
        }
        setVisibility(VISIBLE);
    }
}
