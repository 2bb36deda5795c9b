/*
 * Keeps the large add-to-shelf button's behaviour but inflates the small layout, which must supply
 * the same text and tag ids.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.example.novelaarmerge.R;

/**
 * 小加书架按钮
 */
public class NovelBookDetailAddToShelfViewSmall extends NovelBookDetailAddToShelfViewLarge {

    public NovelBookDetailAddToShelfViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {

        return R.layout.novel_view_book_detail_add_to_shelf_small;
    }
}
