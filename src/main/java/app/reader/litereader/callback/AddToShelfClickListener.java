package app.reader.litereader.callback;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import org.json.JSONObject;

import app.novel.util2.ReaderUtils;
import app.reader.data2.ReaderViewHost;

/**
 * Click listener for the "add to shelf" action.
 *
 * An online book without a gid is first passed to the reader host together
 * with a shelf callback. Otherwise the book is marked as added and the
 * success toast/dialog is requested.
 */
public class AddToShelfClickListener implements View.OnClickListener {
    public final LiteReaderActivity activity;

    public AddToShelfClickListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The stat is sent before any branch, so every click reports it, even with no book.
        ReaderUtils.sendNovelTypeStat(LiteReaderActivity.getBook(activity), "addshelf");

        // Only an online book with an empty gid takes the else branch; a null book goes straight
        // to success.
        if (LiteReaderActivity.getBook(activity) == null
                || !LiteReaderActivity.getBook(activity).online
                || !TextUtils.isEmpty(LiteReaderActivity.getBook(activity).gid)) {
            // Show success feedback.
            activity.hidePanels();

            ReaderViewHost viewHost = LiteReaderActivity.getReaderHost(activity);
            if (viewHost != null) {
                JSONObject params = new JSONObject();
                try {
                    // With no book the params stay empty, but the success request is still sent.
                    if (LiteReaderActivity.getBook(activity) != null) {
                        params.put("gid", LiteReaderActivity.getBook(activity).gid);
                        params.put("cid", LiteReaderActivity.getBook(activity).cid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewHost.putParam("SHOW_ADD_TO_BOOK_SHELF_SUCCESS_TOAST_OR_DLG", params);
            }

            // The added flag and refreshes happen even when there is no reader host.
            LiteReaderActivity.setAddedToShelf(activity, true);
            LiteReaderActivity.refreshMenu(activity);
            LiteReaderActivity.refreshBottomBar(activity);
        } else {
            // Online book without a gid: hand it to the reader host first.
            ReaderViewHost viewHost = LiteReaderActivity.getReaderHost(activity);
            // Without a host, this branch does nothing beyond the stat.
            if (viewHost != null) {
                viewHost.bindStatParams(
                        LiteReaderActivity.getBook(activity),
                        new ShelfAddCallback(this, viewHost)
                );
            }
        }
    }
}
