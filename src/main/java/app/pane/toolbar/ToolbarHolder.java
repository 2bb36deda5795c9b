/*
 * Exposes an untyped state slot and a context; ToolbarUtils stores a ToolbarData there and casts
 * it back on each read.
 */
package app.pane.toolbar;

public interface ToolbarHolder extends ContextProvider {
    Object getState();

    Object setState(Object obj);
}
