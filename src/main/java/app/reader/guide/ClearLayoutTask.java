/*
 * Runnable that tears down the controller's thanks view together with the layout holding it.
 */
package app.reader.guide;

import android.view.View;
import android.widget.RelativeLayout;

// Empties the layout, drops the controller's view and hides the layout.
public class ClearLayoutTask implements Runnable {

    public final ThanksTailController controller;
    public final RelativeLayout       layout;

    public ClearLayoutTask(ThanksTailController controller, RelativeLayout targetLayout) {
        this.controller = controller;
        this.layout = targetLayout;
    }

    @Override
    public void run() {
        layout.removeAllViews();
        // With the view set to null, LayoutHeightTask skips its height refresh until a new view is
        // set.
        ThanksTailController.setThanksView(controller, null);
        layout.setVisibility(View.GONE);
    }
}
