/*
 * Forwards every click, unchanged, to the wrapped listener.
 */
package app.bookshelf.economictips;

import android.view.View;

import com.baidu.searchbox.novel.reader.widget.NovelVipChargeView;

/**
 * 点击事件的点击事件回调代理。
 */
public class ClickDelegate implements View.OnClickListener{

    public final View.OnClickListener delegate;

    public ClickDelegate(NovelVipChargeView view, View.OnClickListener delegate){
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        // A null delegate makes each click throw NullPointerException here.
        delegate.onClick(v);
    }
}
