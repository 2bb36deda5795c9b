/*
 * Handler that dismisses a BubbleTip on message 0 and ignores any other message.
 */
package app.reader.menu;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ReaderHideHandler extends Handler {
    /**
     * Weak, so a delayed message does not keep the tip alive; a tip that has been collected is
     * skipped.
     */
    public final WeakReference<BubbleTip> tipRef;

    public ReaderHideHandler(BubbleTip tip) {
        tipRef = new WeakReference<>(tip);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            BubbleTip tip = tipRef.get();
            if (tip != null) {
                tip.dismiss();
            }
        }
    }
}
