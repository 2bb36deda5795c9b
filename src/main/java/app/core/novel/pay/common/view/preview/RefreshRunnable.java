package app.core.novel.pay.common.view.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

/**
 * Shows the pay preview of the current chapter again (after a buy changed its state).
 */
public class RefreshRunnable implements Runnable {
    public final PayPreviewManager manager;

    public RefreshRunnable(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager != null && manager.mCurrentChapter != null) {
            manager.showPayPreviewView(manager.mCurrentChapter);
        }
    }
}
