/*
 * Keeps all binding, theming and listener behavior of the large start-reading view and only swaps
 * the inflated layout for the small one.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.example.novelaarmerge.R;

public class NovelBookDetailStartReadViewSmall extends NovelBookDetailStartReadViewLarge {

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_start_read_small;
    }

    public NovelBookDetailStartReadViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
