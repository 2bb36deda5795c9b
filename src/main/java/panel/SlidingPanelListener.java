/*
 * Forwards a slideable-state change: the layout updates its own state, then passes the change on
 * to its stored listener when that is a PanelStateListener.
 */
package panel;

import com.baidu.searchbox.widget.NovelCustomNovelSlidingPanelLayout;

/**
 * 滑动状态监听
 */
public class SlidingPanelListener implements PanelStateListener {

    public final NovelCustomNovelSlidingPanelLayout layout;

    public SlidingPanelListener(NovelCustomNovelSlidingPanelLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPanelStateChanged(boolean isSlideable) {

        this.layout.updatePanelState(isSlideable);
        Object listener = NovelCustomNovelSlidingPanelLayout.getPanelStateListener(this.layout);
        // A null or foreign listener fails this check and is skipped.
        if (listener instanceof PanelStateListener) {
            ((PanelStateListener) listener).onPanelStateChanged(isSlideable);
        }
    }
}
