/*
 * Counts shelf books flagged as updated. If any shelf items exist, it first queues a
 * ShelfStatsTask with the same source. Each book yields an UpdateItem whose sortTime is the later
 * of its two update times. The items are sorted newest first by itemComparator, and non-null items
 * are counted. The count equals the number of books that pass the filters and have the update flag
 * set.
 */
package app.update;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.discovery.novel.listener.NovelBookShelfItemInfo;
import app.novel.ad.view.tracking.event.EventTrackingHelper;
import app.novel.sdk.business.shelf.free.NovelFreeTimeManager;
import app.novel.freeadauth.AuthTipsUtil;
import bridge.impl.NovelSdk;

public abstract class UpdateChecker {

    public static Comparator<UpdateItem> itemComparator = new UpdateItemComparator();



    public static int countUpdates(final String reportSource) {
        List<NovelBookShelfItemInfo> items = NovelFreeTimeManager.getInstance().loadBookItems(NovelSdk.getContext());
        if (items != null && !items.isEmpty()) {
            // Queued only when the shelf has items; the source goes both to the task and to
            // submit.
            EventTrackingHelper.submit(new ShelfStatsTask(reportSource), reportSource, 3);
        }

        List<UpdateItem> updates = new ArrayList<>();

        if (null != items && !items.isEmpty()) {
            for (NovelBookShelfItemInfo book : items) {
                String publicStatus;
                // Skip books whose public_status is set to anything other than "1".
                if (null == book
                        || (!TextUtils.isEmpty(book.bookId) && !TextUtils.isEmpty(publicStatus = AuthTipsUtil.optJsonString(book.bookId, "public_status")) && !"1".equals(publicStatus)))
                    continue;

                // Only books with a non-negative gid are checked.
                if (book.gid < 0)
                    continue;

                // The update flag is read through Boolean.valueOf; if it is text, only "true" in
                // any case counts.
                if (Boolean.valueOf(book.updateFlag)) {
                    UpdateItem ui = new UpdateItem(null);
                    String name = book.name;
                    String note = book.note;

                    // Example: local "1700" and server "1650" give 1700. A blank or non-numeric
                    // time counts as 0, so the other time wins.
                    ui.sortTime = Math.max(parseTime(book.localUpdateTime), parseTime(book.serverUpdateTime));

                    String title = name + "更新";
                    updates.add(ui);
                }
            }
        }
        List<UpdateItem> bookItems = new ArrayList<>();
        if (!updates.isEmpty()) {
            // Sorting puts the newest first but does not change how many items there are.
            Collections.sort(updates, itemComparator);
            for (int i = 0; i < updates.size(); i++) {
                UpdateItem updateItem = updates.get(i);
                if (updateItem != null) {
                    bookItems.add(updateItem);
                }
            }
        }

        return bookItems.size();
    }

    /** A stored update time as a number; empty or unreadable text counts as 0. */
    public static long parseTime(String text) {
        // Surrounding whitespace is trimmed before parsing, so " 42 " gives 42.
        if (TextUtils.isEmpty(text)) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
