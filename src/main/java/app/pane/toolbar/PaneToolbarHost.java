/*
 * Implements ToolbarCallback with no behaviour; the constructor ignores its ToolbarBridge
 * argument.
 */
package app.pane.toolbar;

import app.browser.panel.toolbar.action.host.ToolbarCallback;

public final class PaneToolbarHost implements ToolbarCallback {

    public PaneToolbarHost(ToolbarBridge toolbarBridge) {
    }
}
