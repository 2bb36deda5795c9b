/*
 * Compile-time constants for a release build: debug off, application id, build type.
 */
package app.config.topon;

public final class ToponConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.example.topon";

  public static final String BUILD_TYPE = "release";
}
