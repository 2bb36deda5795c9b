package app.reader.data2.page;

/**
 * How the reader turns pages: no animation, page curl, slide, scroll, vertical reveal, or the
 * continuous up-down list ("shift").
 */
public enum PageTurnMode {
    none, curl, slide, scroll, reveal, shift;

    /** The mode the open reader uses. */
    public static volatile PageTurnMode current = curl;

    public static boolean isShiftedMode() {
        return current == shift;
    }
}
