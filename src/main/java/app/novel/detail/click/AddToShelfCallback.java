/*
 * When a request result arrives, checks through the reader launcher whether the book's path,
 * parsed as a long id, has a chapter, then sets the adsById label and inShelf flag to match and
 * rebinds the add-to-shelf view. Nothing is changed when the book, its adsById or its path is
 * missing.
 */
package app.novel.detail.click;

import android.text.TextUtils;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailAddToShelfViewLarge;

import app.image.cache2.AdRewardSession;
import app.model.data.ItemGroup;
import app.novel.detail.entry.NovelEntryDefault;
import app.novel.util.NovelUtils;
import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;
import bridge.impl.NovelSdk;

public class AddToShelfCallback implements AdRewardSession.RequestCallback {

    public final NovelBookDetailAddToShelfViewLarge view;
    public final ItemGroup book;

    public AddToShelfCallback(NovelBookDetailAddToShelfViewLarge view,
                              ItemGroup book) {
        this.view = view;
        this.book = book;
    }

    @Override
    public void onResult(Object result) {
        NovelEntryDefault data = (NovelEntryDefault) result;
        if (book != null && book.adsById != null
                && !TextUtils.isEmpty(book.adsById.path)) {
            // Starts true, so when the launcher is null the book is shown as already on the shelf.
            boolean exist = true;
            String bookId = book.adsById.path;
            if (!TextUtils.isEmpty(bookId)) {
                ReaderViewHost launcher = ReaderManager.getInstance(NovelSdk.getAppContext()).launcher;
                if (launcher != null)
                    exist = launcher.hasChapter(NovelUtils.parseLongSafe(bookId));
            }
            if (exist) {
                book.adsById.title = "去书架";
                book.adsById.inShelf = true;
            } else {
                book.adsById.title = "加入书架";
                book.adsById.inShelf = false;
            }
            // Rebinding after the fields change is what shows the new label.
            view.bind(book);
        }
    }
}
