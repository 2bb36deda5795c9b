/*
 * Plain holder of action-bar view state; enabled starts true and mode starts at -1, with every
 * other field at its Java default.
 */
package app.pane.toolbar;

import android.view.View;
import android.widget.FrameLayout;

import com.baidu.searchbox.ui.BdActionBar;

public final class ToolbarState {
    public BdActionBar actionBar;
    public BdActionBar.a_2 actionListener;
    public FrameLayout container;
    public boolean enabled = true;
    public int iconCount;
    public int mode = -1;
    public View secondaryView, view;
}
