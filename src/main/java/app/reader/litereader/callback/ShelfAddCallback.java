/*
 * Finishes adding a book to the shelf once a novel id arrives through onTextCleared. It stores the
 * id in the activity's config and book info, notifies the activity and updates the shelf state. It
 * then asks the reader host to show the success toast or dialog with the book's gid and cid.
 * Finally it marks the book as added, refreshes the shelf button and reports the shelf change.
 */
package app.reader.litereader.callback;

import android.text.TextUtils;

import app.reader.data2.ReaderViewHost;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import org.json.JSONObject;
import reader.listener.StringListener;

public class ShelfAddCallback implements StringListener {
    public final AddToShelfClickListener host;
    public final ReaderViewHost readerHost;

    @Override
    public void onTextChanged(String gid) {
    }

    public ShelfAddCallback(AddToShelfClickListener host, ReaderViewHost readerHost) {
        this.host = host;
        this.readerHost = readerHost;
    }

    @Override
    public void onTextCleared(String gid) {
        // A null or empty id does nothing at all, so the shelf flag and button stay as they were.
        if (!TextUtils.isEmpty(gid)) {
            LiteReaderActivity.getNovelConfig(this.host.activity).setNovelId(gid);
            LiteReaderActivity.getBookInfo(this.host.activity).gid = gid;
            LiteReaderActivity.onNovelIdChanged(this.host.activity);
            this.host.activity.updateShelfState();
            if (this.readerHost != null) {
                JSONObject extInfo = new JSONObject();
                // Any exception while filling the JSON is printed and swallowed, and the request
                // is still sent with whatever fields were already set.
                try {
                    if (LiteReaderActivity.getBookInfo(this.host.activity) != null) {
                        extInfo.put("gid", LiteReaderActivity.getBookInfo(this.host.activity).gid);
                        extInfo.put("cid", LiteReaderActivity.getBookInfo(this.host.activity).cid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.readerHost.putParam("SHOW_ADD_TO_BOOK_SHELF_SUCCESS_TOAST_OR_DLG", extInfo);
            }
            // These steps run whether or not a reader host exists, so the shelf state is updated
            // even when no toast request is sent.
            LiteReaderActivity.setAddedToShelf(this.host.activity, true);
            LiteReaderActivity.refreshShelfButton(this.host.activity);
            LiteReaderActivity.notifyShelfChanged(this.host.activity);
        }
    }
}
