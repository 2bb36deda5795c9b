package app.scheme.core.dispatch.support;

/**
 * Dispatch settings: requests of an unknown origin (neither "inside" nor "outside") are refused.
 */
public class DispatchSettings {

    public static boolean enabled = false;
}
