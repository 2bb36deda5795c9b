/*
 * ReaderListener implementation whose constructor takes a ToolbarBridge but keeps nothing from it.
 */
package app.pane.toolbar;

import app.novel.model.ReaderListener;

public final class ReaderListenerImpl implements ReaderListener {

    public ReaderListenerImpl(ToolbarBridge bridge) {
    }
}
