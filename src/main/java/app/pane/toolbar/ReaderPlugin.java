/*
 * Marker interface that adds nothing beyond the Context supplier it extends.
 */
package app.pane.toolbar;

public interface ReaderPlugin extends ContextProvider {
}
