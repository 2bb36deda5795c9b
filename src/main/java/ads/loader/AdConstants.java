/*
 * Holds fixed build settings: base package name, debug flag, build type.
 */
package ads.loader;

public final class AdConstants {

    public static final String basePackageName = "com.hz.ad.ads";

    public static final boolean DEBUG = false;

    public final static String buildType = "release";
}
