package com.hz.wzsdk.common.http;

import java.util.Map;

/**
 * Request parameters as the rank pages build them; see {@link HttpParams}.
 */
public final class ParamsUtils {

    private ParamsUtils() {
    }

    public static Map<String, Object> buildEncryptedParams(Map<String, Object> params) {
        return HttpParams.buildEncryptedParams(params);
    }
}
