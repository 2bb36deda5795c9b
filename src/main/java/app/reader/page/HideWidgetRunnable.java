/*
 * Hides a widget's failed-page overlay: the retry button, the other buttons and the sub-region
 * button, then the overlay's root layout. It does nothing when the widget has no failed page view.
 */
package app.reader.page;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.menu.FailedPageView;

public class HideWidgetRunnable implements Runnable {
    public final ZLAndroidWidget widget;

    public HideWidgetRunnable(ZLAndroidWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        if (ZLAndroidWidget.getFailedPageView(this.widget) != null) {
            FailedPageView statusView = ZLAndroidWidget.getFailedPageView(this.widget);
            statusView.hideRetryButton();
            statusView.hideButtons();
            statusView.hideSubRegionButton();
            // The root layout is set to GONE only after its buttons are hidden, so the whole
            // overlay is out of layout.
            statusView.rootLayout.setVisibility(View.GONE);
        }

    }

}
