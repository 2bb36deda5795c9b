package pullrefresh.listeners;

/**
 * Empty marker interface that declares no members.
 */
public interface EasingCurve {

    /** The pull moved to currY (nothing by default; for the loading layouts). */
    default void onScrollOffset(int currY) {
    }

    /** Whether a move may be taken by the sliding panel (yes by default). */
    default boolean intercept(android.view.MotionEvent event) {
        return true;
    }
}
