/*
 * Keeps one ResourcesProvider created at class initialization; the field is public and non-final,
 * so other code can assign a replacement.
 */
package app.theme.impl.resources;

public abstract class ProviderHolder {
    public static ResourcesProvider provider = new ResourcesProvider();
}
