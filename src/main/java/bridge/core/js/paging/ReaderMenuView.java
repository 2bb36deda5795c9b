package bridge.core.js.paging;

/** When the reader last moved a paragraph by a tap of its menu (ms). */
public final class ReaderMenuView {
    public static long lastTapTime;

    private ReaderMenuView() {
    }
}
