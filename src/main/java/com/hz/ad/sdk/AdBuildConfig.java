/*
 * Build-time constants for the ad SDK: its package id, a release build type, and debugging turned
 * off.
 */
package com.hz.ad.sdk;

public final class AdBuildConfig {
  public static final String APPLICATION_ID = "com.hz.ad.sdk";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
