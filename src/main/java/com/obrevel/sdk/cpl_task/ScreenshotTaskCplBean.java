/*
 * Describes one reward tier of a screenshot task with string amounts and titles. Its status is
 * mapped by the predicates as 1 received, 2 pending and 3 examine, and any other value matches
 * none of them.
 */
package com.obrevel.sdk.cpl_task;

import app.task.AppUtils2;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ScreenshotTaskCplBean implements Serializable {
    public String id;
    public String reward;
    public String sub_title;
    public String reward_coupon;
    public String reward_wx_coupon;
    public String pending_reward_wx;
    public int status;
    public String title;

    /**
     * The have* checks count a reward as present only when AppUtils2.isEmpty returns false.
     */
    public boolean havePendingRewardWx() {
        return !AppUtils2.isEmpty(pending_reward_wx);
    }

    public boolean haveRewardWxCoupon() {
        return !AppUtils2.isEmpty(reward_wx_coupon);
    }

    public boolean haveRewardCoupon() {
        return !AppUtils2.isEmpty(reward_coupon);
    }

    public boolean isPendingRewardState() {
        return 2 == status;
    }

    public boolean isReceivedStatus() {
        return 1 == status;
    }

    public boolean isExamineStatus() {
        return 3 == status;
    }
}
