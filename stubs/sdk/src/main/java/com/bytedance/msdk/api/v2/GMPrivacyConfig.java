// Stand-in for the GroMore mediation SDK's privacy settings (the member names are the ones the app's code overrides).
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {
    public String NCJhUlĀNCJhUlܹĀ() {
        return null;
    }

    public boolean Uc50RyāUc50Ryбā() {
        return false;
    }
}
