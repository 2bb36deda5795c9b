package panel;

/**
 * Something holding a sliding panel that can be closed (PanelCloser posts the close).
 */
public interface SlidingPanelHost {

    /** Closes the panel; PanelCloser passes 0. */
    void closePanel(int flags);
}
