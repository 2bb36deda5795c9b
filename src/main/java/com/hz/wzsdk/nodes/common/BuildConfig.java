package com.hz.wzsdk.nodes.common;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.hz.wzsdk.nodes.common";
  public static final String BUILD_TYPE = true ? "release" : "release";
}
