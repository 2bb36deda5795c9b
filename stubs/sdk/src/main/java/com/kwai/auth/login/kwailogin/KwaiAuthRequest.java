// Stand-in for the Kwai (Kuaishou) sign-in SDK: an authorisation request.
package com.kwai.auth.login.kwailogin;

public class KwaiAuthRequest {
    private final String state;
    private final String authMode;
    private final int loginType;
    private final String[] platformArray;

    KwaiAuthRequest(Builder b) {
        this.state = b.state;
        this.authMode = b.authMode;
        this.loginType = b.loginType;
        this.platformArray = b.platformArray;
    }

    public String getState() {
        return state;
    }

    public static class Builder {
        private String state;
        private String authMode;
        private int loginType;
        private String[] platformArray = new String[0];

        public Builder setState(String state) {
            this.state = state;
            return this;
        }

        public Builder setAuthMode(String authMode) {
            this.authMode = authMode;
            return this;
        }

        public Builder setLoginType(int loginType) {
            this.loginType = loginType;
            return this;
        }

        public Builder setPlatformArray(String[] platformArray) {
            this.platformArray = platformArray;
            return this;
        }

        public KwaiAuthRequest build() {
            return new KwaiAuthRequest(this);
        }
    }
}
