/*
 * Empty abstract class, used only as ReaderTtsHolder's constructor parameter type.
 */
package app.theme.impl.prefs;

public abstract class SkinPrefsBase {

}
