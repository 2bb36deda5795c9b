package com.drabevia.sdk.mduisdk;

import com.hz.wzsdk.labor.LaborSettings;

/**
 * The cipher of the SDK's protocol (request parameters, stored secrets): transformation, algorithm and
 * keys come from the "drabevia" section of the labor settings (transformation, algorithm, secretKey for
 * encrypting, key for decrypting). They are read when this class is first used.
 */
public final class CipherKeys {
    private CipherKeys() {
    }

    public static String secretKey = LaborSettings.get("drabevia", "secretKey");
    public static String key = LaborSettings.get("drabevia", "key");

    public static String getTransformation() {
        return LaborSettings.get("drabevia", "transformation");
    }

    public static String getAlgorithm() {
        return LaborSettings.get("drabevia", "algorithm");
    }
}
