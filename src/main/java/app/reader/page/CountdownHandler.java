/*
 * Runs a once-per-second countdown for a chapter page adapter, shown on the empty view's reload
 * button. The remaining count lives in the shared static ReaderBridge.ticks, so this handler reads
 * it and writes it back on every tick. When the count reaches zero, it loads the current item's
 * chapter, clears the empty view and opens the buy dialog.
 */
package app.reader.page;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;

import reader.listener.ReaderHost;
import app.reader.menu.ReaderBridge;
import app.reader.ui.ReadingController;
import app.tasks.ControlTracker;

public class CountdownHandler extends Handler {
    /**
     * Weak, so a pending message never keeps the adapter alive; once the adapter is collected,
     * messages are dropped silently.
     */
    public WeakReference<ChapterPageAdapter> adapterRef;

    public CountdownHandler(ChapterPageAdapter adapter) {
        this.adapterRef = new WeakReference<>(adapter);
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.adapterRef != null) {
            ChapterPageAdapter adapter = this.adapterRef.get();
            if (adapter != null) {
                if (msg.what != 1) {
                    super.handleMessage(msg);
                    return;
                }
                // Format the status text with the clamped tick count only when it contains "%s";
                // otherwise show it as is.
                if (ChapterPageAdapter.getEmptyView(adapter) != null) {
                    ((TextView) ChapterPageAdapter.getEmptyView(adapter).findViewById(R.id.empty_btn_reload)).setText(!TextUtils.isEmpty(ReaderBridge.statusMessage) && ReaderBridge.statusMessage.contains("%s") ? String.format(ReaderBridge.statusMessage, new Object[]{Integer.valueOf(ReaderBridge.ticks <= 0 ? 0 : ReaderBridge.ticks)}) : ReaderBridge.statusMessage);
                }
                int remaining = ReaderBridge.ticks;
                // Drop any queued tick first, so at most one countdown message stays pending.
                ChapterPageAdapter.getHandler(adapter).removeMessages(1);
                // Ticks 3 shows "3" and stores 2, then 2 and 1 follow; the tick that shows "0"
                // takes the else branch, so finishing takes four messages.
                if (remaining > 0) {
                    ChapterPageAdapter.getHandler(adapter).sendEmptyMessageDelayed(1, 1000);
                    remaining--;
                } else {
                    remaining = 0;
                    // The chapter loads only when both the host controller and the current item
                    // exist; the view is cleared and the dialog shown either way.
                    ReadingController controller = (ReadingController) ReaderHost.instance;
                    ControlTracker item = adapter.getItem(ChapterPageAdapter.getCurrentPosition(adapter));
                    if (controller != null && item != null) {
                        controller.loadChapter(item.lastParagraph);
                    }
                    ChapterPageAdapter.setEmptyView(adapter, null);
                    adapter.showBuyDialog();
                }
                ReaderBridge.ticks = remaining;
            }
        }
    }
}
