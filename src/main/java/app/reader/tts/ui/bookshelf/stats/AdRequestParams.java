/*
 * Handles the shelf button of the reader's add-to-shelf view. If the book is already on the shelf,
 * it either shows a stop-TTS guide dialog while TTS plays, or opens the novel home on its
 * bookshelf tab and runs the reader's "exit" action. Otherwise it saves the book and flags the
 * shelf as changed. A click event is reported for both cases.
 */
package app.reader.tts.ui.bookshelf.stats;

import app.reader.ui.ReadingController;

import android.content.Intent;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;

import bridge.impl.NovelSdk;
import app.reader.tts.ui.bookshelf.event.EventTracker;
import bridge.impl.AppContextHolder;
import app.novel.reader.UbcTtsFlow;
import app.reader.data2.BookInfo;
import app.novel.ads.AdPrefs;
import app.reader.ui.ReaderMenuAction;
import reader.listener.ReaderHost;

public class AdRequestParams implements NovelAddToBookShelfView.ShelfListener {

    @Override
    public void onAddToShelf(boolean inShelf, BookInfo bookInfo) {
        // True means the button navigates to the shelf. False means it adds the book.
        if (inShelf) {
            // While TTS plays, ask the user to stop it before leaving for the shelf.
            if (app.reader.chapter.ReaderState.getInstance().isPlaying()) {
                Intent intent = new Intent(
                        AppContextHolder.getCurrentActivity(),
                        NovelFloatGuideActivity.class);
                intent.putExtra("guide_type",
                        "stop_tts_for_goto_book_shelf_dlg");
                intent.putExtra("is_fullscreen", true);
                // getCurrentActivity is called twice here, and both calls must return a non-null
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextHolder.getCurrentActivity().startActivity(
                        intent);
            } else {
                // The "reader" source tag separates this entry point from the "detail" one used by
                // BookshelfListener.
                NovelHomeActivity.start(
                        NovelSdk.getContext(), "reader",
                        NovelHomeActivity.Tab.BOOKSHELF);
                // Also run the reader's "exit" menu action, if it is available.
                ReaderHost host = ReaderHost.instance;
                if (host != null) {
                    Object[] args = new Object[0];
                    // The cast assumes the current host is always a ReadingController. Any other host
                    // type throws ClassCastException.
                    ReaderMenuAction action = ((ReadingController) host).actions
                            .get("exit");
                    // The exit step is skipped without notice when no "exit" action is registered
                    // or when it is disabled.
                    if (action != null && action.isEnabled()) {
                        action.execute(args);
                    }
                }
            }
        } else {
            // With a null bookInfo nothing is saved and the flag is left alone, but the click
            // below is still reported.
            if (bookInfo != null) {
                app.novel.db.BookDataStore.getInstance().saveBook(new app.novel.model.OnlineBookInfo(bookInfo));
                AdPrefs.NovelAdPrefs.ShelfSync.setShelfChanged(true);
            }
        }
        // This runs on every call, whichever branch was taken, labelled "goshelf" or "addshelf" by
        // inShelf.
        EventTracker.reportClick("novel", "click",
                "reader_setting",
                inShelf ? "goshelf" : "addshelf", null);
    }
}
