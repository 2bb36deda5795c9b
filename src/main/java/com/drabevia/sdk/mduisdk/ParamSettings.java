package com.drabevia.sdk.mduisdk;

/**
 * How request parameters are sent. With skipEncryption the joined parameters travel readable instead
 * of as the single encrypted "m" parameter.
 */
public final class ParamSettings {
    private ParamSettings() {
    }

    public static boolean skipEncryption = false;
}
