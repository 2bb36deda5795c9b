package panel;

/**
 * 侧滑状态监听
 */
public interface PanelStateListener {
    /**
     * 状态改变
     */
    void onPanelStateChanged(boolean isSlideable);
}
