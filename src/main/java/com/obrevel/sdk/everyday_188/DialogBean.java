package com.obrevel.sdk.everyday_188;

import androidx.annotation.Keep;

/**
 * A red packet of the everyday-188 page. type: 0 the initial packet, 1 task reward,
 * 2 time-limited, 3 red packet rain, 4 fortune.
 */
@Keep
public class DialogBean {
    public String id;
    public int type;
    public String title;
    public String reward;
    public float balance;
    /** Seconds until a time-limited packet can be opened. */
    public int countdown;

    public boolean isInitialRedPackage() {
        return type == 0;
    }

    public boolean isRewardType() {
        return type == 1;
    }

    public boolean isTimeLimitedRedPackage() {
        return type == 2;
    }

    public boolean isRedPackageRainType() {
        return type == 3;
    }

    public boolean isFortuneType() {
        return type == 4;
    }
}
