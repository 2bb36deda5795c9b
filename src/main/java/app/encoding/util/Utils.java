/*
 * Static string-building and logging helpers: most append values to a StringBuilder or concatenate
 * them, and a few write Android debug logs, ReaderLog entries or a reader setting. Helpers that
 * take a StringBuilder change that caller-owned builder, and those returning String take a
 * toString snapshot, so the builder keeps its contents for further appends. An instance form
 * gathers text in a private StringBuilder: builderOf creates it, append extends it and toString
 * reads it.
 */
package app.encoding.util;

import android.util.Log;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import bridge.impl.NovelSdk;

import java.util.List;

import org.json.JSONObject;

import app.novel.db.BookDataStore;
import app.reader.data2.ReaderManager;
import app.reader.guide.ReaderLog;

public abstract class Utils {
    /**
     * Example: "page ", 3 and "/10" give a builder holding "page 3/10", still open for appends.
     */
    public static StringBuilder newBuilderWithInt(String left, int value, String right) {
        return new StringBuilder().append(left).append(value).append(right);
    }

    public static void putPreference(String key, String value) {
        // Goes through the ReaderManager obtained for NovelSdk's context; how the value is stored
        // is up to putSetting.
        ReaderManager.getInstance(NovelSdk.getContext()).putSetting(key, value);
    }

    /**
     * Appends the constant's declared name, not its toString, followed by the third argument;
     * returns nothing, so the caller keeps using its own builder.
     */
    public static void appendEnum(Enum value, StringBuilder sb, String left) {
        sb.append(value.name());
        sb.append(left);
    }

    /**
     * Same as appendEnum but returns the builder for chaining.
     */
    public static StringBuilder appendEnumTo(Enum value, StringBuilder sb, String right) {
        sb.append(value.name());
        sb.append(right);
        return sb;
    }

    /**
     * A null obj appends "null", as StringBuilder.append(Object) does.
     */
    public static String appendObject(StringBuilder sb, Object obj, String right) {
        sb.append(obj);
        sb.append(right);
        return sb.toString();
    }

    public static String appendItemCount(RecyclerView recyclerView, StringBuilder sb) {
        // the adapter's item count (0 without an adapter)
        sb.append(recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount());
        return sb.toString();
    }

    public static String concat(StringBuilder sb, String s1, String s2) {
        return sb.append(s1).append(s2).toString();
    }

    public static String concat(String s1, String s2) {
        return s1 + s2;
    }

    /**
     * Linear map that shifts by start, scales, then offsets by top; value 30, start 10, scale 2
     * and top 5 give (30-10)*2+5 = 45.
     */
    public static float scaleAndOffset(float value, float start, float scale, float top) {
        return (value - start) * scale + top;
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder().append(s);
    }

    public static String intPlusString(int i, String s) {
        return i + s;
    }

    public static String appendPair(StringBuilder buffer, String s1, String s2) {
        buffer.append(s1);
        buffer.append(s2);
        return buffer.toString();
    }

    public static StringBuilder pairToBuilder(String s1, String s2) {
        return new StringBuilder().append(s1).append(s2);
    }

    public static String stringPlusInt(String s, int i) {
        return s + i;
    }

    /**
     * idx counts back from the end: 1 gives the last element and size gives the first; 0 or more
     * than size throws IndexOutOfBoundsException.
     */
    public static Object listFromEnd(List list, int idx) {
        return list.get(list.size() - idx);
    }

    /**
     * A null obj renders as "null" inside the result.
     */
    public static String concatWithObject(String s1, Object obj, String s2) {
        return s1 + obj + s2;
    }

    public static String appendLong(StringBuilder buffer, long value, String right) {
        buffer.append(value);
        buffer.append(right);
        return buffer.toString();
    }

    public static void moveCursorToEnd(EditText edittext) {
        // A selection index equal to the text length puts the cursor after the last character;
        // unlike Text.moveCursorToEnd there is no null check.
        edittext.setSelection(edittext.getText().length());
    }

    public static String concatLong(long value, String s) {
        return value + s;
    }

    public static String appendInfo(BookDataStore datastore, StringBuilder buffer) {
        buffer.append(datastore.getInfo());
        return buffer.toString();
    }

    /**
     * The buffer keeps the compact JSON text after it is logged.
     */
    public static void logJson(JSONObject json, StringBuilder buffer, String tag) {
        buffer.append(json.toString());
        Log.d(tag, buffer.toString());
    }

    public static String concatObject(String s, Object obj) {
        return s + obj;
    }

    public static void appendFour(StringBuilder buffer, String s1, String s2, String s3, String s4) {
        buffer.append(s1);
        buffer.append(s2);
        buffer.append(s3);
        buffer.append(s4);
    }

    public static String appendIntAndGet(StringBuilder buffer, int value, String right) {
        buffer.append(value);
        buffer.append(right);
        return buffer.toString();
    }

    public static String joinThree(String s1, String s2, String s3) {
        return s1 + s2 + s3;
    }

    /**
     * Only logs: key followed by value goes to ReaderLog under tag, so "count=" and 3 give
     * "count=3".
     */
    public static void putKeyedValue(String key, int value, String tag) {
        ReaderLog.debugTagged(tag, key + value);
    }

    public static void logConcat(String s1, String s2, String tag) {
        Log.d(tag, s1 + s2);
    }

    /**
     * The sum is an int computed before appending, so 2 and 3 append "5", not "23"; very large
     * sums wrap around.
     */
    public static String appendSum(int i1, int i2, StringBuilder buffer, String s) {
        buffer.append(i1 + i2);
        buffer.append(s);
        return buffer.toString();
    }

    /**
     * Appends name, s1, value2, s2 in that order; a constant PAUSED with "(", 2 and ")" gives
     * "PAUSED(2)".
     */
    public static StringBuilder appendEnumDetail(Enum value, StringBuilder buffer, String s1, int value2, String s2) {
        buffer.append(value.name());
        buffer.append(s1);
        buffer.append(value2);
        buffer.append(s2);
        return buffer;
    }

    public static StringBuilder joinToBuilder(String s1, String s2, String s3) {
        return new StringBuilder().append(s1).append(s2).append(s3);

    }

    /**
     * The char is appended as a character, not as its numeric code.
     */
    public static StringBuilder appendWithChar(StringBuilder buffer, String s1, char c, String s2) {
        buffer.append(s1);
        buffer.append(c);
        buffer.append(s2);
        return buffer;
    }

    public static StringBuilder buildWithObject(String s1, Object obj, String s2) {
        return new StringBuilder().append(s1).append(obj).append(s2);
    }

    /**
     * Defaults to false; isEnabled only reports it.
     */
    public static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * A null Long appends "null", otherwise its numeric value.
     */
    public static String appendAndBuild(StringBuilder stringBuilder, Long time, String text) {
        return stringBuilder.append(time).append(text).toString();
    }

    public static String appendSuffix(String text, String text1) {
        return text + text1;
    }

    public static String appendToString(StringBuilder stringBuilder, String text, String text2) {
        return stringBuilder.append(text).append(text2).toString();
    }

    /** text1 appended to text (the "0" before a single digit: "05:" then "0" gives "05:0"). */
    public static String appendZero(String text, String text1) {
        return text + text1;
    }

    public static String buildPageExtra(int value, String text) {
        return value + text;
    }

    /** A text builder holding text and text1 (append adds to it, toString gives the text). */
    public static Utils builderOf(String text, String text1) {
        // Utils is abstract, so instances come only through Builder; the private text field is
        // reachable here because both classes sit inside Utils.
        Utils builder = new Builder();
        builder.text.append(text).append(text1);
        return builder;
    }

    /** The builder builderOf hands out. */
    private static final class Builder extends Utils {
    }

    /** The text an instance builds (builderOf / append). */
    private final StringBuilder text = new StringBuilder();

    /**
     * Gives the text accumulated by builderOf and append; each call takes a fresh snapshot.
     */
    @Override
    public String toString() {
        return text.toString();
    }

    public static String concatInt(int value, String text) {
        return value + text;
    }

    public static String concatPair(String text, String text1) {
        return text + text1;
    }

    public static String concatString(String text, String text1) {
        return text + text1;
    }

    public static String encodeInt(int value, String text) {
        return value + text;
    }

    /** The count followed by text. */
    public static String formatCount(int value, String text) {
        return value + text;
    }

    /**
     * Returns false for any input; neither argument is read.
     */
    public static boolean formatString(String text, String text1) {
        return false;
    }

    /** The number as text (an id read from an int field). */
    public static String getStringParam(int value, String text) {
        // Only value is converted and text is not used, so 7 and "x" give "7".
        return String.valueOf(value);
    }

    /** The text, or the fallback when it is null. */
    public static String orDefault(String text, String fallback) {
        // An empty string is returned as is, whereas valueOrDefault also replaces it.
        return text != null ? text : fallback;
    }

    /** The number followed by its unit ("3" and "天" give "3天"). */
    public static String intWithUnit(int value, String text) {
        return value + text;
    }

    /** A class name: prefix followed by the name. */
    public static Object joinName(String text, String text1) {
        // Returned as Object, so callers reach the String only through a cast or toString.
        return text + text1;
    }

    public static String joinParts(String text, String text1, String text2) {
        return text + text1 + text2;
    }

    public static void logDebug(String text, String text1, String text2) {
        // text2 is the log tag and the message is text followed by text1; logWithTag does the
        // same.
        android.util.Log.d(text2, text + text1);
    }

    public static void logWithTag(String text, String text1, String text2) {
        android.util.Log.d(text2, text + text1);
    }

    public static StringBuilder newStringBuilder(String text) {
        // Unlike newBuilder, a null text throws NullPointerException here, because the
        // StringBuilder(String) constructor reads its length.
        return new StringBuilder(text);
    }

    public static String toTimeString(int value, String text) {
        return value + text;
    }

    /** text, or text1 when text is null or empty. */
    public static String valueOrDefault(String text, String text1) {
        return text == null || text.isEmpty() ? text1 : text;
    }

    /**
     * Returns this so calls chain: builderOf("a", "b").append("c").append(5L) turns into "abc5"
     * through toString.
     */
    public Utils append(String value) {
        this.text.append(value);
        return this;
    }

    public Utils append(long time) {
        this.text.append(time);
        return this;
    }

    /** The text helpers under the name the pay panel uses (Utils.Text.newBuilder ...). */
    public abstract static class Text extends Utils {

        /** Puts the input's cursor after its last character. */
        public static void moveCursorToEnd(android.widget.EditText input) {
            // Returns without effect when the input or its text is null, cases where
            // Utils.moveCursorToEnd would throw.
            if (input != null && input.getText() != null) {
                input.setSelection(input.getText().length());
            }
        }
    }

    /**
     * Delegates to concatInt, so 4 and "x" give "4x"; this overload is chosen when the first
     * argument is an int.
     */
    public static String concat(int value, String s) {
        return concatInt(value, s);
    }
}
