/*
 * Inserts one item into an adapter's list when run and notifies the insertion, so the work can be
 * posted to run later. An ad in the last chapter is moved forward so it sits right after that
 * chapter's item; other items go at the given position. When notifyRecommend is set and the item
 * is not in the last chapter, recommendation items next to the inserted item are then removed.
 */
package app.reader.litereader.callback;

import java.util.concurrent.CopyOnWriteArrayList;

import app.encoding.util.Utils;
import app.reader.guide.ReaderLog;
import reader.util.BookDataUtils;
import app.tasks.ControlTracker;
import app.tasks.ItemType;

/**
 * 向阅读列表插入条目并刷新，必要时移除相邻的推荐条目
 */
public class PayHideAnimationListener implements Runnable {
    public final ChapterBuffer adapter;
    public final ControlTracker item;
    public final int position;
    public final boolean notifyRecommend;

    public PayHideAnimationListener(ChapterBuffer adapter,
                                    ControlTracker item,
                                    int position,
                                    boolean notifyRecommend) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.notifyRecommend = notifyRecommend;
    }

    @Override
    public void run() {
        ReaderLog.debugTagged("LiteReaderRcvAdapter",
                Utils.newBuilder("addItemData")
                        .append(item.lastParagraph).append("-").append(item.tail)
                        .append("-").append(position)
                        .toString());

        // A position equal to the size is allowed and appends at the end; a missing list or any
        // position outside 0..size makes the run do nothing.
        if (adapter.items == null || position < 0 || position > adapter.items.size()) {
            return;
        }

        int addPos = position;
        if (BookDataUtils.isLastChapter(item.lastParagraph) && item.state == ItemType.AD) {
            ControlTracker lastChapterItem = adapter.findTrackerByParagraph(item.lastParagraph);
            int lastIndex = adapter.indexOf(lastChapterItem);
            // Example: with the last chapter's item at index 3 and a position of 7, the ad goes to
            // index 4; a position of 4 or less is kept.
            if (position > lastIndex + 1) {
                addPos = lastIndex + 1;
            }
        }

        adapter.items.add(addPos, item);
        adapter.notifyItemInserted(addPos);
        ReaderLog.debugTagged("LiteReaderRcvAdapter", "notifyItemInserted" + position);

        if (notifyRecommend && !BookDataUtils.isLastChapter(item.lastParagraph)) {
            // 移除新插入条目前后相邻的推荐条目
            int index = position;
            CopyOnWriteArrayList<ControlTracker> items = adapter.items;
            if (items != null && items.size() > 0) {
                int size = adapter.items.size();
                // Only the neighbours at index+1 and index-1 are checked, never the inserted item
                // itself; index-1 is checked only when it is above 0, so the first entry is never
                // removed.
                if (index > 0 && index < size) {
                    int next = index + 1;
                    if (next < size) {
                        ControlTracker nextItem = adapter.items.get(next);
                        if (nextItem != null && nextItem.state == ItemType.BOOKS_RECOMMEND) {
                            adapter.items.remove(next);
                            adapter.notifyItemRemoved(next);
                        }
                    }
                    // The next item is removed before the previous one, so that removal does not
                    // shift the index of the earlier entry.
                    if (--index > 0) {
                        ControlTracker prevItem = adapter.items.get(index);
                        if (prevItem != null && prevItem.state == ItemType.BOOKS_RECOMMEND) {
                            adapter.items.remove(index);
                            adapter.notifyItemRemoved(index);
                        }
                    }
                }
            }
        }
    }
}
