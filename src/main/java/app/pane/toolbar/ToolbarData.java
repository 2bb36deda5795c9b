/*
 * Holds the per-host toolbar state that ToolbarUtils creates lazily in the holder's state slot.
 */
package app.pane.toolbar;

import android.view.ViewTreeObserver;

import app.toolbar.CommentToolBar;

public final class ToolbarData {
    public CommentToolBar commentBar;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public boolean showEighthIcon;
}
