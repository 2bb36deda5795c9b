/*
 * Attach listener for the pay preview. On attach, when list preview is enabled and the manager's
 * preview view sits directly in a ListView, it stores that ListView on the manager and attaches
 * the shared ListScrollTracker to it. On detach, it cancels any running count-down timer and
 * clears it.
 */
package novel.pay.preview;

import android.view.View;
import android.widget.ListView;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.novel.util.NovelUtils;

public class PayPreviewAttachListener
        implements View.OnAttachStateChangeListener {
    public final PayPreviewManager manager;

    public PayPreviewAttachListener(final PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onViewAttachedToWindow(final View view) {
        if (NovelUtils.isListPreviewEnabled()) {

            if (PayPreviewManager.getPreviewView(this.manager) != null && PayPreviewManager.getPreviewView(
                    this.manager).getParent() != null && PayPreviewManager.getPreviewView(
                    this.manager).getParent() instanceof ListView) {
                PayPreviewManager
                        .setListView(this.manager, (ListView) PayPreviewManager
                                .getPreviewView(this.manager).getParent());
                ListScrollTracker.getInstance()
                        .attachTo(PayPreviewManager.getListView(this.manager));
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(final View view) {
        if (PayPreviewManager.getCountDownTimer(this.manager) != null) {
            PayPreviewManager.getCountDownTimer(this.manager)
                    .cancel();
            // Nulling the field means a second detach finds no timer and does nothing.
            PayPreviewManager.setCountDownTimer(this.manager, null);
        }
    }
}
