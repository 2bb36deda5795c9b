package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import ad.inner.download.view.AdInnerDownloadHolder;

/**
 * The still copy of the download button drawn into the page bitmap of an ad (it shows the button text only).
 */
public class NovelAdInnerDownloadBtnViewBitmap extends FrameLayout {

    public TextView textView;
    public AdInnerDownloadHolder holder;

    public NovelAdInnerDownloadBtnViewBitmap(Context context) {
        this(context, null);
    }

    public NovelAdInnerDownloadBtnViewBitmap(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void bindHolder(AdInnerDownloadHolder holder) {
        this.holder = holder;
    }
}
