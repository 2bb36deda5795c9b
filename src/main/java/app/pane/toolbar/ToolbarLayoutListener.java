/*
 * Acts on a global layout pass: if the host's toolbar bar is visible, it tells the bar obtained
 * through AppContextHolder that input changed, passing false. It reads the bar that
 * ToolbarUtils.setupToolbar stored in the host's state, so a pass that runs before setup finds no
 * bar.
 */
package app.pane.toolbar;

import android.view.View;
import android.view.ViewTreeObserver;

import bridge.impl.AppContextHolder;

public final class ToolbarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public boolean done;
    public ToolbarHost toolbarHost;

    public ToolbarLayoutListener(ToolbarHost toolbarHost) {
        this.toolbarHost = toolbarHost;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        // only the first layout pass is handled
        if (this.done) {
            return;
        }
        // No bar, or a bar that is not VISIBLE, skips the notification.
        if (ToolbarUtils.getCommentBar(this.toolbarHost) != null) {
            if (ToolbarUtils.getCommentBar(this.toolbarHost).getVisibility() == View.VISIBLE) {
                if (AppContextHolder.getCommentBar(this.toolbarHost) != null) {
                    AppContextHolder.getCommentBar(this.toolbarHost).onInputChanged(false);
                } else {
                    AppContextHolder.getCommentBar(this.toolbarHost);
                }
            }
        } else {
            ToolbarUtils.getCommentBar(this.toolbarHost);
        }
        // This is set even when nothing was notified, so a first pass without a visible bar is
        // never retried.
        this.done = true;
    }
}
