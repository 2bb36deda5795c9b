package com.hz.wzsdk.core.bll;

/**
 * Controls of the recommendation popup; forceShowFlag 1 shows it whatever the ad eCPM averages.
 */
public class PopupControlManager {
    private static final PopupControlManager INSTANCE = new PopupControlManager();

    public int forceShowFlag;

    public static PopupControlManager getInstance() {
        return INSTANCE;
    }
}
