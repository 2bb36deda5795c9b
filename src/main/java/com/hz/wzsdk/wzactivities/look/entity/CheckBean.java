package com.hz.wzsdk.wzactivities.look.entity;

import java.io.Serializable;

/**
 * Look/lucky status answer: enable "0" closed, "1" open, "2" done for today.
 */
public class CheckBean implements Serializable {

    private String enable;

    public String getEnable() {
        return enable;
    }
}
