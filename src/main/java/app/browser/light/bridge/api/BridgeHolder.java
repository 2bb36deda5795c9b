package app.browser.light.bridge.api;

import app.browser.container.presenter.ToolbarServices;

public abstract class BridgeHolder {
    public static BrowserBridge bridge = ToolbarServices.defaultBridge();

    /**
     * A null default becomes NO_OP, so this never returns null.
     */
    public static BrowserBridge getBridge() {
        if (bridge == null) {
            bridge = BrowserBridge.NO_OP;
        }
        return bridge;
    }

}
