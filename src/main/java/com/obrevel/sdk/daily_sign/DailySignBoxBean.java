package com.obrevel.sdk.daily_sign;

import androidx.annotation.Keep;

/** A sign-in box: opens after require_amount finished tasks. state: 0 locked, 1 can open, 2 gained. */
@Keep
public class DailySignBoxBean {
    public String box_name;
    public String img_url;
    public String reward;
    public int require_amount;
    public int complete_amount;
    public int state;

    public boolean isCanOpenState() {
        return state == 1;
    }

    public boolean isGainedState() {
        return state == 2;
    }
}
