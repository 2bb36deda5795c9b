package com.baidu.searchbox.novel.ad.inner.widget;

import android.widget.FrameLayout;

public class NovelAdInnerJiliTextView extends FrameLayout {
}
