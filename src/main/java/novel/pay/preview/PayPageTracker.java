package novel.pay.preview;

/**
 * Where the pay page was opened from, as the pay statistics report it.
 */
public final class PayPageTracker {
    /** The reader's pay preview (the only pay page that adds a bought book to the shelf). */
    public static String payPageSource = "reader";

    private PayPageTracker() {
    }
}
