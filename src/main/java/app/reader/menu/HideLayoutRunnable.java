/*
 * Runnable that sets the manager's menu layout to GONE only while it is VISIBLE. A null manager or
 * layout, or a layout that is already hidden, makes it a no-op.
 */
package app.reader.menu;

import android.view.View;
import android.widget.RelativeLayout;

public final class HideLayoutRunnable implements Runnable {
    public final ReaderMenuManager owner;

    @Override
    public void run() {
        ReaderMenuManager manager = owner;
        if (manager != null) {
            RelativeLayout layout = manager.menuLayout;
            if (layout != null && layout.getVisibility() == View.VISIBLE) {
                owner.menuLayout.setVisibility(View.GONE);
            }
        }
    }

    public HideLayoutRunnable(ReaderMenuManager manager) {
        owner = manager;
    }

}
