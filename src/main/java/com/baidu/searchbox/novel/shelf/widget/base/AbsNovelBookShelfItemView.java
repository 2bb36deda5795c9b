package com.baidu.searchbox.novel.shelf.widget.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A shelf row that shows a book (as opposed to a group or an ad).
 */
public abstract class AbsNovelBookShelfItemView extends NovelBaseShelfItemView {

    /** The book has a downloaded copy on the device. */
    public boolean hasLocalCopy;

    public AbsNovelBookShelfItemView(Context context) {
        super(context);
    }

    public AbsNovelBookShelfItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocalCopy(boolean hasLocalCopy) {
        this.hasLocalCopy = hasLocalCopy;
    }

    /** Shows the bound entry again, e.g. once its cover has been loaded (for AdItemCallback). */
    public void refreshItem() {
        bind(data);
    }
}
