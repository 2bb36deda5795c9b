package app.lifecycle;

import android.view.View;

/**
 * Click listener that forwards click events to the owning activity.
 */
public class ClickForwarder implements View.OnClickListener {

    public final BaseTitleActivity panel;

    public ClickForwarder(BaseTitleActivity panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // Ignores which view was clicked; every click makes the same call.
        this.panel.onPanelClick();
    }
}
