/*
 * Holds the single AnimatorCallbackAdapter, created at class initialisation with a null marker.
 */
package app.config;

public abstract class DefaultHolder {
    public static final AnimatorCallbackAdapter INSTANCE = new AnimatorCallbackAdapter(null);
}
