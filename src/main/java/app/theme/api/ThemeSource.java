/*
 * Empty marker interface for theme sources; it declares no methods.
 */
package app.theme.api;

public interface ThemeSource {
}
