package app.reader.data2.page;

/**
 * How the reader turns pages: no animation, page curl, slide, the continuous up-down list
 * ("shift"), scroll, or vertical reveal. ReaderManager.getPageTurnMode reads the order: ordinals
 * 0, 1, 3, 4 give back the codes 0, 2, 1, 3 that setPageTurnMode takes (none, curl, shift, scroll).
 */
public enum PageTurnMode {
    none, curl, slide, shift, scroll, reveal;

    /** The mode the open reader uses. */
    public static volatile PageTurnMode current = curl;

    public static boolean isShiftedMode() {
        return current == shift;
    }
}
