package app.book.render;

/** Characters to search for; with hasAlt each position may also match altChars (the other letter case). */
public class CharPattern {
    public final char[] chars;
    public final char[] altChars;
    public final boolean hasAlt;

    public CharPattern(String text, boolean ignoreCase) {
        chars = text.toCharArray();
        hasAlt = ignoreCase;
        altChars = ignoreCase ? new char[chars.length] : chars;
        if (ignoreCase) {
            for (int i = 0; i < chars.length; i++) {
                altChars[i] = Character.toUpperCase(chars[i]);
                chars[i] = Character.toLowerCase(chars[i]);
            }
        }
    }
}
