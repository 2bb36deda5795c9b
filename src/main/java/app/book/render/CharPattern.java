package app.book.render;

/** Characters to search for; with hasAlt each position may also match altChars (the other letter case). */
public class CharPattern {
    public final char[] chars;
    public final char[] altChars;
    public final boolean hasAlt;

    public CharPattern(String text, boolean ignoreCase) {
        chars = ignoreCase ? text.toLowerCase().toCharArray() : text.toCharArray();
        hasAlt = ignoreCase;
        altChars = ignoreCase ? text.toUpperCase().toCharArray() : chars;
    }
}
