/*
 * Holds fixed build settings for the labor module: debug off, its application id and a release
 * build type.
 */
package com.hz.wzsdk.labor;

public final class LaborConstants {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.hz.wzsdk.labor";
  public static final String BUILD_TYPE = "release";
}
