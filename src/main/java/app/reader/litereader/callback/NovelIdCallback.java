package app.reader.litereader.callback;

import android.text.TextUtils;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import app.reader.data2.ReaderViewHost;
import reader.listener.StringListener;

/**
 * Callback for the novel id.
 *
 * A non-empty id is stored as the book's gid and the page and menu are
 * refreshed; the other callback hands the book to the reader host again.
 */
public class NovelIdCallback implements StringListener {
    public final LiteReaderActivity activity;
    public final ReaderViewHost readerHost;

    public NovelIdCallback(LiteReaderActivity activity, ReaderViewHost readerHost) {
        this.activity = activity;
        this.readerHost = readerHost;
    }

    @Override
    public void onTextChanged(String novelId) {
        // novelId is ignored; the book is handed to the host again with a second callback.
        readerHost.bindStatParams(
                LiteReaderActivity.getBook(activity),
                new NovelIdCallback2(this)
        );
    }

    @Override
    public void onTextCleared(String id) {
        // A null or empty id changes nothing. Otherwise the book must be non-null here.
        if (!TextUtils.isEmpty(id)) {
            LiteReaderActivity.getNovelHelper(activity).setNovelId(id);
            LiteReaderActivity.getBook(activity).gid = id;
            // The helper and the book both get the id before the page and menu refresh.
            LiteReaderActivity.refreshPage(activity);
            LiteReaderActivity.refreshMenu(activity);
        }
    }
}
