package novelsdk.common.text.format;

/**
 * Counts as statistics text.
 */
public class NumberFormat {

    /** The count followed by the suffix, e.g. (3, "") gives "3". */
    public static String formatCount(int count, String suffix) {
        return count + (suffix == null ? "" : suffix);
    }
}
