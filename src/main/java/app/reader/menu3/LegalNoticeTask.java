package app.reader.menu3;

import android.view.View;

import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;
import app.reader.guide.DanmuGuideManager;
import app.reader.menu.BubbleTip;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.fbreader.FBReaderLoadingCallback;

/**
 * Runs for the enclosing FBReader (outer.reader) and asks the launcher host to fetch the top legal
 * notice.
 */
public class LegalNoticeTask implements Runnable {

    public final FBReaderLoadingCallback outer;

    public LegalNoticeTask(FBReaderLoadingCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Nothing to do while this view is already visible.
        if (FBReader.getNoticeView(this.outer.reader) != null && FBReader.getNoticeView(this.outer.reader).getVisibility() == View.VISIBLE) {
            return;
        }
        // Skip while a guide is pending that cannot be shown yet
        BubbleTip guide = DanmuGuideManager.getInstance().currentGuide;
        boolean blocked;
        if (guide != null && !guide.canShow()) {
            blocked = true;
        } else {
            blocked = false;
        }
        if (blocked) {
            return;
        }
        ReaderViewHost host = ReaderManager.getInstance(this.outer.reader.getApplicationContext()).launcher;
        // The request is posted only when both the launcher host and the notice parameter holder
        // exist.
        if (host != null && this.outer.reader.getBookInfo() != null) {
            host.putParam("NOTIFY_FETCH_LEGAL_READER_TOP_NOTICE", this.outer.reader.getBookInfo().noticeParam);
        }
    }
}
