/*
 * Runnable that syncs menu visibility on the reader's view host. The visible flag is taken either
 * from the host's lock state or from its night-mode state, chosen by ReaderBridge.
 */
package app.reader.menu3;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.data2.ReaderViewHost;
import app.reader.menu.ReaderBridge;

public class SyncStateTask implements Runnable {

    public final FBReader reader;

    public SyncStateTask(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        // This runs only while the reader is not finishing and is still the top activity, so a
        // delayed post after leaving the reader changes nothing.
        if (!this.reader.isFinishing() && bridge.impl.AppContextHolder.getTopActivity() instanceof FBReader) {
            ReaderViewHost host = ReaderBridge.getViewHost();
            if (host != null) {
                boolean visible;
                if (ReaderBridge.useLockState()) {
                    visible = host.isLocked();
                } else {
                    visible = host.isNightMode();
                }
                // The second argument is always false here.
                host.setMenuVisible(visible, false);
            }
        }
    }
}
