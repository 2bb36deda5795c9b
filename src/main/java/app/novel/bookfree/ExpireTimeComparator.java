/*
 * Orders ShelfGroupItemBase items newest first, keying each on the later of its expireTime and
 * sortTime; the constructor ignores its manager argument, and any other element type fails the
 * cast.
 */
package app.novel.bookfree;

import java.util.Comparator;

import app.novel.shelf.group.ShelfGroupItemBase;

public class ExpireTimeComparator implements Comparator {


    @Override
    public int compare(Object o1, Object o2) {
        ShelfGroupItemBase itemRecord1 = (ShelfGroupItemBase) o1;
        ShelfGroupItemBase itemRecord2 = (ShelfGroupItemBase) o2;
        long l1 = Math.max(itemRecord1.expireTime,itemRecord1.sortTime);
        long l2 = Math.max(itemRecord2.expireTime,itemRecord2.sortTime);
        // For example, keys 500 (expireTime 500, sortTime 300) and 400 give -1, so the first item
        // sorts ahead; equal keys give 0.
        if(l1 > l2){
            return -1;
        }else if(l1<l2){
            return 1;
        }
        return 0;
    }

    public ExpireTimeComparator(app.novel.sdk.business.shelf.free.NovelFreeTimeManager manager) {}
}
