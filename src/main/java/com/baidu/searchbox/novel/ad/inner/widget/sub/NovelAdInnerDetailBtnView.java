package com.baidu.searchbox.novel.ad.inner.widget.sub;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import android.widget.TextView;
import android.widget.ImageView;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import android.widget.FrameLayout;

public class NovelAdInnerDetailBtnView extends FrameLayout {

    public RelativeCardView cardView;
    public ImageView context2;
    public TextView infoContainer;
    public boolean pressFinished;
    public boolean pressStarted;

    public boolean nightMode;

    public static boolean isNightMode(NovelAdInnerDetailBtnView inst) {
        return inst.nightMode;
    }

    public void I1vFiĖI1vFiӛĖ() {
    }

    public void onPressDelayElapsed() {
    }

    public void refreshState() {
    }

    public void release() {
    }

    public void reset() {
    }
}
