/*
 * Holds fixed constants marking this package's build as a non-debug release.
 */
package com.hz.task.sdk;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String PACKAGE_NAME = "com.hz.task.sdk";
}
