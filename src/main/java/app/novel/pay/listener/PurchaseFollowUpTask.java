package app.novel.pay.listener;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

/** A second after a read-aloud purchase: the pay card's loading view is gone for good. */
public class PurchaseFollowUpTask implements Runnable {
    public final PaySingleView view;

    public PurchaseFollowUpTask(PaySingleView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view != null && PaySingleView.getLoadingView(view) != null) {
            PaySingleView.getLoadingView(view).setVisibility(android.view.View.GONE);
        }
    }
}
