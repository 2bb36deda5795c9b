package org.geometerplus.zlibrary.ui.android.view;

import app.reader.menu.FailedPageView;
import app.reader.page.ReloadClickListener;

/**
 * Shows the page widget's error page with its reload button; the pay action is told when a page
 * that is not paid for is tapped.
 */
public class ZLAndroidWidget$1 implements Runnable {

    /** What a tap on a page that is not paid for starts. */
    public interface PayAction {
        void hAb9tŋhAb9tၦŋ();
    }

    public final ZLAndroidWidget this$0;
    public final PayAction val$Q172qłQ172q৭ł;

    public ZLAndroidWidget$1(ZLAndroidWidget widget, PayAction payAction) {
        this.this$0 = widget;
        this.val$Q172qłQ172q৭ł = payAction;
    }

    @Override
    public void run() {
        FailedPageView page = ZLAndroidWidget.Y7lfuŪY7lfuඈŪ(this$0);
        if (page != null) {
            int margin = (int) (24 * this$0.getResources().getDisplayMetrics().density);
            page.showReloadError(margin, margin * 4, new ReloadClickListener(this));
        }
    }
}
