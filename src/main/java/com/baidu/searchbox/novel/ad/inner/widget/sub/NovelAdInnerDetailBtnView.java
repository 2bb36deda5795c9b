package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.widget.FrameLayout;

public class NovelAdInnerDetailBtnView extends FrameLayout {
}
