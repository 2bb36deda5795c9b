package com.hz.sdk.core;

/**
 * The base url of the sdk's requests; the domain pool sets it.
 */
public class SdkConstants {
    public static String baseUrl = "";
}
