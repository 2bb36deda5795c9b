package app.sdk.core.config;

/**
 * The task platform's server environment, process-wide, starting at 1 (production): 2 test gateway,
 * 3 preview pages, 4 preview pages over http.
 */
public class SdkFlags {
    public static int environment = 1;
}
