/*
 * Compile-time constants for a release build: debug off, application id, build type.
 */
package app.config.adcommon;

public final class AdCommonConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.example.hz_ad_common";

  public static final String BUILD_TYPE = "release";
}
