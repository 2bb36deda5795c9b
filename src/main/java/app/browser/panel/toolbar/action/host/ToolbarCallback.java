package app.browser.panel.toolbar.action.host;

/**
 * A host of a pane's toolbar (PaneToolbarHost is one). Its implementers add no members the callers use.
 */
public interface ToolbarCallback {
}
