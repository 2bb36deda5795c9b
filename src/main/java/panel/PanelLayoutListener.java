/*
 * Relays a change in whether the panel can slide: the layout updates itself first, then the
 * listener it holds is told, if it is a PanelStateListener.
 */
package panel;

import com.baidu.searchbox.widget.NovelCustomNovelSlidingPanelLayout;

/**
 * 滑动状态监听
 */
public class PanelLayoutListener implements PanelStateListener {

    public final NovelCustomNovelSlidingPanelLayout layout;

    public PanelLayoutListener(NovelCustomNovelSlidingPanelLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPanelStateChanged(boolean isSlideable) {

        this.layout.updatePanelState(isSlideable);
        Object listener = NovelCustomNovelSlidingPanelLayout.getPanelStateListener(this.layout);
        // The instanceof check also skips a null listener.
        if (listener instanceof PanelStateListener) {
            ((PanelStateListener) listener).onPanelStateChanged(isSlideable);
        }
    }
}
