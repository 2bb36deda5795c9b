package app.common.text.util;

import app.encoding.util.Utils;

/**
 * String building helpers under the name these callers use (see Utils).
 */
public class StringHelper extends Utils {

    public static String appendToString(StringBuilder sb, Object value, String right) {
        return sb.append(value).append(right).toString();
    }

    public static String appendAndBuild(StringBuilder sb, int value, String right) {
        return sb.append(value).append(right).toString();
    }

    public static String concatStrings(String left, String right) {
        return left + right;
    }

    public static String longToString(long value, String right) {
        return value + right;
    }

    public static String appendAll(StringBuilder sb, String middle, String right) {
        return sb.append(middle).append(right).toString();
    }

    /** Logs left + value under the tag (debug level). */
    public static void debugLog(String left, String value, String tag) {
        android.util.Log.d(tag, left + value);
    }
}
