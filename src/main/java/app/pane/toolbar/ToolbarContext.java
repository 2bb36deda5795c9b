/*
 * Names a ToolbarHolder for the ToolbarUtils helpers, which keep their ToolbarData in its state.
 */
package app.pane.toolbar;

public interface ToolbarContext extends ToolbarHolder {
}
