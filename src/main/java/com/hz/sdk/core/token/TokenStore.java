package com.hz.sdk.core.token;

import com.hz.sdk.core.parameter.HzParameter;

/**
 * The user's token.
 */
public class TokenStore {

    public static String getToken() {
        return HzParameter.getHzToken();
    }
}
