package app.reader.page;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget$1;

/**
 * Click listener implementation for ZLAndroidWidget interactions.
 *
 * <p>This class implements the View.OnClickListener interface and forwards
 * click events from the anonymous implementation to the outer widget.</p>
 */
public class WidgetClickListener implements View.OnClickListener {

    /** Anonymous ZLAndroidWidget class instance that owns this click listener. */
    public final ZLAndroidWidget$1 outer;

    /**
     * Constructs a new WidgetClickListener with the specified outer instance.
     *
     * @param outer the outer class instance that owns this click listener
     */
    public WidgetClickListener(ZLAndroidWidget$1 outer) {
        // Kept so clicks can reach the enclosing widget through this$0.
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
        outer.this$0.VFkWŵVFkWෂŵ();
    }
}
