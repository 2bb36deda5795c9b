package app.novel.sdk.business.shelf.free;

import java.util.Comparator;

import app.novel.model.OnlineBookInfo;

/**
 * The shelf's order of online books: the most recently used first (the later of access and operate time).
 */
public class ShelfSortComparator implements Comparator<OnlineBookInfo> {
    @Override
    public int compare(OnlineBookInfo a, OnlineBookInfo b) {
        long ta = Math.max(a.accessTime, a.operateTime);
        long tb = Math.max(b.accessTime, b.operateTime);
        return Long.compare(tb, ta);
    }
}
