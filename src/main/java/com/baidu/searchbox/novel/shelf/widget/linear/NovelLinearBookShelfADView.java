package com.baidu.searchbox.novel.shelf.widget.linear;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import app.novel.shelf.group.ShelfGroupItemBase;

/**
 * The ad row of the list-mode shelf, showing the entry's title; gid is the book the ad row
 * belongs to.
 */
public class NovelLinearBookShelfADView extends NovelBaseShelfItemView {

    public long gid;
    public final TextView titleView;

    public NovelLinearBookShelfADView(Context context) {
        this(context, null);
    }

    public NovelLinearBookShelfADView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        titleView = new TextView(context);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setTextColor(Color.DKGRAY);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addRowDecor();
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    @Override
    protected void bind(ShelfGroupItemBase item) {
        titleView.setText(item == null ? "" : item.groupName);
    }
}
