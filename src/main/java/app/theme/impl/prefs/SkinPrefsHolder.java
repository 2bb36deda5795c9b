/*
 * Creates one ReaderTtsHolder on class initialization, so getInstance returns that object.
 */
package app.theme.impl.prefs;

public abstract class SkinPrefsHolder {
    public static final ReaderTtsHolder instance = new ReaderTtsHolder(null);
}
