package com.velnevia.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BASE_URL = "https://video.sdk-host.example/";
  public static final String APPLICATION_ID = "com.velnevia.sdk";
  public static final String BUILD_TYPE = "release";
}
