/*
 * When run, hands the reader's activity to the host view under the "NOTIFY_READER_ON_RESUME" key.
 * It does nothing when ReaderBridge has no host view.
 */
package app.reader.menu3;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.data2.ReaderViewHost;
import app.reader.menu.ReaderBridge;

public class BannerAdContainerView implements Runnable {
    public final FBReader reader;

    public BannerAdContainerView(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        ReaderViewHost readerViewHost = ReaderBridge.getReaderViewHost();
        if (readerViewHost != null) {
            readerViewHost.putParam("NOTIFY_READER_ON_RESUME", reader.getActivity());
        }
    }
}
