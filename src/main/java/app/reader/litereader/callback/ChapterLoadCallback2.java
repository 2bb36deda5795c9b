/*
 * Receives the result of a chapter page build for a host that owns a LiteReaderView. Both outcomes
 * first clear the view's loading flag. On error it restores the view's current position to the
 * stored one and redraws. On success it hands the tracker list to the view's chapter loader,
 * together with a PagePair built from this callback and one tracker from the list. It then sets
 * the loader's state to LoadResult.remove.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.encoding.util.Utils;
import app.tasks.ControlTracker;

import java.util.List;
import app.reader.render.PageBuildCallback;

public class ChapterLoadCallback2 implements PageBuildCallback {
    public final ChapterLoaderHost owner;
    /** The same host under the name the page-pair tasks use. */
    public final ChapterLoaderHost adsByPosition;
    /**
     * A third alias of the same host; all three host fields point to the constructor's owner.
     */
    public final ChapterLoaderHost first;
    public final int position;

    public ChapterLoadCallback2(ChapterLoaderHost owner, int position) {
        this.owner = owner;
        this.adsByPosition = owner;
        this.first = owner;
        this.position = position;
    }

    @Override
    public void onError(String message) {
        LiteReaderView.setLoading(owner.readerView, false);
        // The position passed in at construction becomes current again, so the view redraws at
        // that position instead of one whose load failed.
        LiteReaderView.setCurrentPosition(owner.readerView, position);
        owner.readerView.refreshView();
    }

    @Override
    public void onSuccess(List<ControlTracker> trackers) {
        LiteReaderView.setLoading(owner.readerView, false);
        // The loading flag is already cleared here, so an early return still leaves the view out
        // of its loading state.
        if (LiteReaderView.getChapterLoader(owner.readerView) == null) {
            return;
        }
        // A null or empty list stops here, before any tracker is picked from it, so the loader is
        // never given an empty batch.
        if (trackers == null || trackers.size() == 0) {
            return;
        }

        ControlTracker lastTracker = (ControlTracker) Utils.listFromEnd(trackers, 1);
        LiteReaderView.getChapterLoader(owner.readerView).loadChapters(trackers, new PagePair(this, lastTracker));
        // The state changes only after loadChapters has been called with the PagePair.
        LiteReaderView.getChapterLoader(owner.readerView).setLoadState(LoadResult.remove);
    }
}
