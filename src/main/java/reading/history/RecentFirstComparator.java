/*
 * Orders books newest first by the later of readTime and operateTime. For example, A (100, 300)
 * scores 300 and B (200, 150) scores 200, so A sorts first.
 */
package reading.history;

import java.util.Comparator;

import app.novel.model.OnlineBookInfo;

/**
 * 最近一次使用书籍的比较方法
 */
public final class RecentFirstComparator implements Comparator {

    @Override
    public int compare(Object data1, Object data2) {
        OnlineBookInfo novel1 = (OnlineBookInfo) data1;
        OnlineBookInfo novel2 = (OnlineBookInfo) data2;

        long time1 = Math.max(novel1.readTime, novel1.operateTime);
        long time2 = Math.max(novel2.readTime, novel2.operateTime);

        // Comparing the values instead of subtracting them keeps a large long difference from
        // overflowing the int result.
        return time1 > time2 ? -1 : time1 < time2 ? 1 : 0;
    }
}
