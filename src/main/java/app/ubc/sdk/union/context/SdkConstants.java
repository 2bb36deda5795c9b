/*
 * Empty holder class that SdkRegistry creates lazily and caches as a shared instance.
 */
package app.ubc.sdk.union.context;

public class SdkConstants {
    public SdkConstants() {
        super();
    }
}
