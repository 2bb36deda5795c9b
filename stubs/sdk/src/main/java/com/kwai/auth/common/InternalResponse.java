// Stand-in for the Kwai (Kuaishou) sign-in SDK: a granted authorisation (code to exchange).
package com.kwai.auth.common;

public class InternalResponse {
    private final String code;
    private final String state;

    public InternalResponse(String code, String state) {
        this.code = code;
        this.state = state;
    }

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }
}
