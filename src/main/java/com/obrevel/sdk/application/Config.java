package com.obrevel.sdk.application;

import androidx.annotation.Keep;

/** Channel config answered by the control address ("/m/channel"): where the channel API is. */
@Keep
public class Config {
    public String base_url;

    public String getBaseUrl() {
        return base_url;
    }
}
