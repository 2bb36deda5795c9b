package com.baidu.searchbox.novel.ad.video.hv.widget;



import android.graphics.drawable.Drawable;import android.content.Context;public class NovelAdHvBlurBgView {

    public Drawable XNQzoĕXNQzo୭ĕ() {
        return null;
    }
    public Context context;
    public Object obj;

    public NovelAdHvBlurBgView(Context context, Object obj) {
        this.context = context;
        this.obj = obj;
    }
}
