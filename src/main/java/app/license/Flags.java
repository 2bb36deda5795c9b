/*
 * Fixes AppFlags.enabled as a constant when this class loads, so later changes to AppFlags.enabled
 * are not seen here.
 */
package app.license;

public class Flags {
    public static final boolean enabled = AppFlags.enabled;
}
