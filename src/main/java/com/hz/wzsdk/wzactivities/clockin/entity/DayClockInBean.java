package com.hz.wzsdk.wzactivities.clockin.entity;

import java.io.Serializable;

/**
 * One clock-in slot of the day: time "HH:mm", status 0 missed, 1 claimed, 2 open now, 3 later.
 */
public class DayClockInBean implements Serializable {

    private String time;
    private int status;

    public String getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
