/*
 * Data holder for one task entry, with checks for a non-empty tag or reward.
 */
package com.obrevel.sdk.everyday_188;

import app.task.AppUtils2;

import androidx.annotation.Keep;

@Keep
public class CplBean {

    public String id;
    public String tag;
    public String reward;
    public String title;
    public String subtitle;
    public String icon;
    public String type;
    public String fail_reason;

    public boolean haveTag() {
        return !AppUtils2.isEmpty(tag);
    }
    public boolean haveReward() {
        return !AppUtils2.isEmpty(reward);
    }


    /**
     * A task counts as CPL only when type is exactly the string "0".
     */
    public boolean isCplTask() {
        return "0".equals(type);
    }
}
