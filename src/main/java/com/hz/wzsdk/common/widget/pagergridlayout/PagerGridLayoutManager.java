package com.hz.wzsdk.common.widget.pagergridlayout;

/**
 * Grid pages of a paged list; pages report through {@link PageListener}.
 */
public class PagerGridLayoutManager {

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }
}
