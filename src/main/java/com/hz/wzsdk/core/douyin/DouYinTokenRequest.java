/*
 * A request with a fixed API path whose parameter map holds only the code given to the
 * constructor, signed by HttpParams.
 */
package com.hz.wzsdk.core.douyin;

import com.hz.sdk.core.http.BaseRequest;
import com.hz.wzsdk.common.http.HttpParams;

import java.util.HashMap;
import java.util.Map;

public class DouYinTokenRequest extends BaseRequest {

    String code;

    public DouYinTokenRequest(String code) {
        this.code = code;
    }

    @Override
    public String getApiPath() {
        return "/cpl/ktz/api/ks/tk";
    }

    @Override
    public Map<String, Object> buildParams() throws Throwable {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        // Any exception thrown while signing propagates out of buildParams.
        return HttpParams.buildSignedParams(params);
    }
}
