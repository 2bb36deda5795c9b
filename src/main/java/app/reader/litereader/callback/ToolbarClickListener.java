/*
 * Handles the toolbar click that leaves the reader for the bookshelf. While TTS plays and a reader
 * host exists, it only posts the stop-TTS dialog request and returns. Otherwise it turns off auto
 * play, dismisses the menu, sends a stat, and asks the ReaderManager launcher to jump to the
 * bookshelf.
 */
package app.reader.litereader.callback;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;
import app.novel.util2.ReaderUtils;

public class ToolbarClickListener implements View.OnClickListener {

    public final LiteReaderActivity activity;

    @Override
    public void onClick(View v) {
        // While TTS is active, let the host ask before leaving for the bookshelf
        if (LiteReaderActivity.getMenuController(activity) != null && LiteReaderActivity.getMenuController(activity).isTtsPlaying()) {
            ReaderViewHost aReaderViewHost = LiteReaderActivity.getReaderHost(activity);
            if (aReaderViewHost != null) {
                // Returning here skips auto play, the menu and the jump. Without a host, the click
                // falls through to a normal exit even while TTS plays.
                aReaderViewHost.putParam("NOTIFY_ILLEGAL_SHOW_STOP_TTS_FOR_GO_BOOK_SHELF_DLG", (Object) null);
                return;
            }
        }
        if (LiteReaderActivity.getReaderPresenter(activity) != null)
            LiteReaderActivity.getReaderPresenter(activity).setAutoPlay(false);
        if (LiteReaderActivity.getMenuController(activity) != null)
            LiteReaderActivity.getMenuController(activity).dismiss();
        // The stat is sent whether or not a launcher exists to receive the jump.
        ReaderUtils.sendNovelTypeStat(LiteReaderActivity.getBookInfo(activity), "goshelf");
        ReaderViewHost host = ReaderManager.getInstance(activity).launcher;
        if (host != null)
            host.putParam("NOTIFY_JUMP_2_BOOK_SHELF", (Object) null);
    }

    public ToolbarClickListener(LiteReaderActivity readerActivity) {
        activity = readerActivity;
    }
}
