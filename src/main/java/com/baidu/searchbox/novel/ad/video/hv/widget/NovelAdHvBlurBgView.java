package com.baidu.searchbox.novel.ad.video.hv.widget;

public class NovelAdHvBlurBgView {


}
