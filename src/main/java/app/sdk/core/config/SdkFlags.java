package app.sdk.core.config;

/**
 * Mutable static shared across the whole process and starts at 1.
 */
public class SdkFlags {
    public static int value = 1;
}
