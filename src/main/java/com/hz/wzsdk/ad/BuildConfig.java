package com.hz.wzsdk.ad;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.hz.wzsdk.ad";
    public static final String BUILD_TYPE = "release";
}
