/*
 * Bus callback registered by ToolbarActivity.onResume; each FeatureGate delivery calls the static
 * clearLayoutListener for the activity it holds.
 */
package app.browser.container.presenter;

import app.bus.dispatch.Callback2;
import handler2.FeatureGate;

public class LayoutListenerAdapter implements Callback2<FeatureGate> {
    public LayoutListenerAdapter(ToolbarActivity activity) {
        this.activity = activity;
    }

    public final ToolbarActivity activity;

    @Override
    public void onDelivered(FeatureGate response) {
        ToolbarActivity.clearLayoutListener(activity);
    }
}
