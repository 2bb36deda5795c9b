/*
 * Makes 32-character hex UUID strings with the hyphens removed, either random or derived from a
 * string's bytes, so equal input always gives the same result.
 */
package com.hz.sdk.core.utils;

import android.text.TextUtils;

import java.util.UUID;

public class UuidUtils {
    public static String getRandomUuid(){
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * 基于字符串的字节生成名称UUID（去掉"-"）
     */
    public static String nameBasedUuid(String data) throws Throwable {
        // Null or empty input throws instead of producing a UUID from zero bytes.
        if (TextUtils.isEmpty(data)) {
            throw new NullPointerException("DATA MUST NOT EMPTY");
        }
        UUID uuid = UUID.nameUUIDFromBytes(data.getBytes());
        return uuid.toString().replaceAll("-", "");
    }
}
