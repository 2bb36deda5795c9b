package com.zalvifen.wzoltr;

/**
 * These build values are fixed at compile time. APPLICATION_ID need not match this Java package.
 */
public final class AppConfig {
    public static final String APPLICATION_ID = "com.daltavan.gbaffaf";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "dev";
    public static final int VERSION_CODE = 35020;
    public static final String VERSION_NAME = "3.5.2.0";
}
