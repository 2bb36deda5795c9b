/*
 * Exposes one LaunchRouter, built once at class load with a null request.
 */
package launch;

public abstract class LaunchHolder {
    public static final LaunchRouter router;

    static {
        router = new LaunchRouter(null);
    }
}
