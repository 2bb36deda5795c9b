package com.hz.wzsdk.ui.entity.miseman;

import java.io.Serializable;

/** The "wise man" (sage) activity: the report answer with today's reward. */
public class MisemanBean implements Serializable {
    private String title;
    private String desc;
    private String rewardAmount;
    private int status;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public int getStatus() {
        return status;
    }
}
