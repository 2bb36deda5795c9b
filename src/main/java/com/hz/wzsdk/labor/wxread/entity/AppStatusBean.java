package com.hz.wzsdk.labor.wxread.entity;

import java.io.Serializable;

/** Whether the read-earn mini program may be opened directly (status 1). */
public class AppStatusBean implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
