/*
 * Combines the bridge and context roles, so one object serves both the toolbar listeners and
 * ToolbarUtils.
 */
package app.pane.toolbar;

public interface ToolbarHost extends ToolbarBridge, ToolbarContext {
}
