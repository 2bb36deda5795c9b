/*
 * Adds no members to ReaderBridge; the toolbar listeners hold their hosts by this type.
 */
package app.pane.toolbar;

public interface ToolbarBridge extends ReaderBridge {}
