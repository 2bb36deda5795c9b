/*
 * Wraps a JSON parameter string and a request path into a BaseRequest: the endpoint is sent as the
 * API path, and the JSON text becomes a signed parameter map when parameters are built.
 */
package com.hz.wzsdk.core.web.bridge;

import com.hz.sdk.core.http.BaseRequest;
import com.hz.wzsdk.common.http.HttpParams;

import java.util.Map;

public class WebApiRequest extends BaseRequest {

    String endpoint;
    String apiPath;

    public WebApiRequest(String apiPath, String endpoint) {

        this.endpoint = endpoint;
        this.apiPath = apiPath;
    }

    @Override
    public String getApiPath() {
        return endpoint;
    }

    @Override
    public Map<String, Object> buildParams() throws Throwable {
        // Despite its name, the apiPath field holds JSON text here; it is parsed into a map and
        // then signed.
        return HttpParams.buildSignedParams(HttpParams.jsonToMap(apiPath));
    }
}
