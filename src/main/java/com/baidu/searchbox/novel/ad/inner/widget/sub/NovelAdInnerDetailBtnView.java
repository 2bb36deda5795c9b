package com.baidu.searchbox.novel.ad.inner.widget.sub;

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


}
