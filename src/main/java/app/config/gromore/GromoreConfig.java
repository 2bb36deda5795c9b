/*
 * Compile-time constants for a release build: debug off, application id, build type.
 */
package app.config.gromore;

public final class GromoreConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.example.gromore";

  public static final String BUILD_TYPE = "release";
}
