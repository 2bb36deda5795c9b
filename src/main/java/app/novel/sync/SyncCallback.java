/*
 * Handles the reply to a pending shelf sync step and then starts the next sync request. onResult
 * counts down BookShelfSync's pending requests, gathers the ChapterItem entries among the given
 * books and removes their matches from the map the helper builds. It then stores the rest,
 * serialized, as the helper's payload before calling startSyncRequest with the stored callback,
 * force, token and retry values. execute, the failure path, only counts down and logs.
 */
package app.novel.sync;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.app.main.discovery.util.NovelListenerLog;
import sdk.bridge.impl.reader.data.store.TrackingEvents;
import app.novel.model.AbstractReaderModel;
import app.novel.utils.ResultListener;
import sdk.bridge.impl.reader.shelf.core.ChapterItem;
import sdk.bridge.impl.reader.shelf.core.SyncHelper;
import sdk.bridge.impl.reader.shelf.core.SyncHelperHolder;

public final class SyncCallback implements ResultListener {

    public final List books;
    public final ResultListener callback;
    public final boolean force;
    public final String token;
    public final boolean retry;

    public SyncCallback(List books, ResultListener callback, boolean force, String token, boolean retry) {
        this.books = books;
        this.callback = callback;
        this.force = force;
        this.token = token;
        this.retry = retry;
    }

    @Override
    public void onResult(Object response) {
        // The response must be a String, or this cast throws ClassCastException.
        String status = (String) response;
        BookShelfSync.decrementPendingCount();
        NovelListenerLog.logDebugWithTag("NovelCloudSync", "handle Response");
        SyncHelper helper = SyncHelperHolder.INSTANCE;
        helper.prepare();
        List books = this.books;
        if (!helper.isEmpty(books)) {
            List chapters = new ArrayList();
            Iterator iterator = books.iterator();
            AbstractReaderModel book;
            while (iterator.hasNext()) {
                // Every element must be an AbstractReaderModel for this cast; those that are not
                // ChapterItem are ignored.
                book = (AbstractReaderModel) iterator.next();
                if (book instanceof ChapterItem) {
                    chapters.add(book);
                }
            }
            Map itemMaps = helper.buildMap(TrackingEvents.couponDetailView());
            if (!helper.isEmptyMap(itemMaps)) {
                ChapterItem last;
                // Drop local entries the server already has with the same book id
                for (ChapterItem item : (List<ChapterItem>) chapters) {
                    // For example, a local item with groupId g and some bookId removes map entry g
                    // only when that entry's bookId equals it under ==; a different bookId keeps
                    // the entry.
                    if (item != null && ((last = (ChapterItem) itemMaps.get(item.groupId)) != null && last.bookId == item.bookId)) {
                        itemMaps.remove(item.groupId);
                    }
                }
                // When every entry was removed, the payload becomes "" rather than a serialized
                // empty map.
                if (helper.isEmptyMap(itemMaps)) {
                    status = "";
                } else {
                    status = helper.serializer().serialize(itemMaps);
                }
                helper.setPayload(status);
            }
        }
        // Runs on every successful reply, whether or not the map step changed the payload.
        BookShelfSync.startSyncRequest(callback, force, token, retry);
    }

    @Override
    public void execute() {
        BookShelfSync.decrementPendingCount();
        NovelListenerLog.logErrorWithTag("NovelCloudSync", "Network error!");
    }
}
