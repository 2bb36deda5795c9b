/*
 * Holds the single QuickConfig, created at class initialisation with a null marker.
 */
package app.config;

public abstract class QuickConfigHolder {
    public static final QuickConfig INSTANCE = new QuickConfig(null);
}
