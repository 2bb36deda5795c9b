/*
 * Fixed table of four font scale factors, indexed by text-size level.
 */
package app.config;

public final class FontScales {
    private FontScales() {
    }

    public static final Float[] SCALES = {Float.valueOf(0.82f), Float.valueOf(1.0f), Float.valueOf(1.12f), Float.valueOf(1.24f)};
}
