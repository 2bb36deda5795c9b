package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.widget.FrameLayout;

public class NovelAdInnerDownloadBtnView extends FrameLayout {


}
