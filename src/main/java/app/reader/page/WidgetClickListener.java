package app.reader.page;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/**
 * Click listener implementation for ZLAndroidWidget interactions.
 *
 * <p>This class implements the View.OnClickListener interface and forwards
 * click events to the reading widget.</p>
 */
public class WidgetClickListener implements View.OnClickListener {

    /** The reading widget the clicks go to. */
    public final ZLAndroidWidget outer;

    /**
     * Constructs a new WidgetClickListener with the specified outer instance.
     *
     * @param outer the reading widget the clicks go to
     */
    public WidgetClickListener(ZLAndroidWidget outer) {
        this.outer = outer;
    }

    /**
     * Handles click events by forwarding them to the outer widget.
     *
     * @param view the view that was clicked
     */
    @Override
    public void onClick(View view) {
        // Every click does the same thing; the clicked view is not checked.
        outer.openChangeSourceMenu();
    }
}
