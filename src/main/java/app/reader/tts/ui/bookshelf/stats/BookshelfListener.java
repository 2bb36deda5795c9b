/*
 * Handles the shelf button of the action-bar add-to-shelf view. If the book is on the shelf, it
 * shows the stop-TTS guide while TTS plays, or else opens the novel home on its bookshelf tab.
 * Otherwise it saves the book and marks the shelf as changed. Unlike AdRequestParams, it runs no
 * exit action and reports no click.
 */
package app.reader.tts.ui.bookshelf.stats;

import android.content.Intent;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;

import bridge.impl.NovelSdk;
import bridge.impl.AppContextHolder;
import app.novel.reader.UbcTtsFlow;
import app.reader.data2.BookInfo;
import app.novel.ads.AdPrefs;

public class BookshelfListener implements NovelAddToBookShelfActionBarView.ShelfListener {

    @Override
    public void onAddToShelf(boolean inShelf, BookInfo bookInfo) {
        if (inShelf) {
            // While TTS plays, ask the user to stop it before leaving for the shelf.
            if (app.reader.chapter.ReaderState.getInstance().isPlaying()) {
                Intent intent = new Intent(
                        AppContextHolder.getCurrentActivity(),
                        NovelFloatGuideActivity.class);
                intent.putExtra("guide_type",
                        "stop_tts_for_goto_book_shelf_dlg");
                intent.putExtra("is_fullscreen", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Both getCurrentActivity calls need a non-null current activity.
                AppContextHolder.getCurrentActivity().startActivity(
                        intent);
            } else {
                NovelHomeActivity.start(
                        NovelSdk.getContext(), "detail",
                        NovelHomeActivity.Tab.BOOKSHELF);
            }
        } else {
            // A null bookInfo makes this branch do nothing.
            if (bookInfo != null) {
                app.novel.db.BookDataStore.getInstance().saveBook(new app.novel.model.OnlineBookInfo(bookInfo));
                // The shelf-changed flag is set only after a book has actually been saved.
                AdPrefs.NovelAdPrefs.ShelfSync.setShelfChanged(true);
            }
        }
    }
}
