package app.novel.sdk.stat.payload;

/**
 * The page kind a stat payload names.
 */
public enum PageProvider {
    NATIVE("native");

    public final String label;

    PageProvider(String label) {
        this.label = label;
    }
}
