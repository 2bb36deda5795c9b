/*
 * Turns message 1 into a loading timeout. It first drops other queued 1 messages on the loading
 * view's handler. It then follows ownerHolder, its runnable and that runnable's view to the
 * LiteReaderView loading listener, and calls onLoadingTimeout only when every link is non-null.
 */
package app.reader.menu;

import android.os.Handler;
import android.os.Message;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.lang.ref.WeakReference;

import app.reader.litereader.callback.ReaderOwnerHolder;

public class LiteReaderHandler extends Handler {
    /**
     * Weakly held, so a pending timeout message does not keep the LoadingView2 alive.
     */
    public WeakReference<LoadingView2> loadingRef;

    public LiteReaderHandler(LoadingView2 loadingView2) {
        this.loadingRef = new WeakReference<>(loadingView2);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (loadingRef != null) {
            LoadingView2 loadingView2 = loadingRef.get();
            if (loadingView2 != null && message.what == 1) {
                loadingView2.handler.removeMessages(1);
                ReaderOwnerHolder readerOwnerHolder = loadingView2.ownerHolder;
                if (readerOwnerHolder != null && readerOwnerHolder.runnable != null
                        && LiteReaderView.getLoadingListener(readerOwnerHolder.runnable.view) != null) {
                    LiteReaderView.getLoadingListener(readerOwnerHolder.runnable.view)
                            .onLoadingTimeout();
                }
            }
        }
    }
}
