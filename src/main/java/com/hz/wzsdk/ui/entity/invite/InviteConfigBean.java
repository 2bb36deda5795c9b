package com.hz.wzsdk.ui.entity.invite;

import java.io.Serializable;
import java.util.List;

public class InviteConfigBean implements Serializable {
    private String attentionDesc;
    private String effectRewardAmount;
    private String inviteNum;
    private int inviteRewardType;
    private String myRewardAmount;
    private String newerWithdrawDesc;
    private String olderWithdrawDesc;
    private String remainAmount;
    private String rewardAmount;
    private List<NewUserBean> taskList;
    private String taskRewardAmount;
    private int teamFlag;
    private String teamNumBalance;
    private int userRewardMax;
    private int userRewardRate;
    private String withdrawDes;

    public String getAttentionDesc() {
        return attentionDesc;
    }

    public String getEffectRewardAmount() {
        return effectRewardAmount;
    }

    public String getInviteNum() {
        return inviteNum;
    }

    public int getInviteRewardType() {
        return inviteRewardType;
    }

    public String getMyRewardAmount() {
        return myRewardAmount;
    }

    public String getNewerWithdrawDesc() {
        return newerWithdrawDesc;
    }

    public String getOlderWithdrawDesc() {
        return olderWithdrawDesc;
    }

    public String getRemainAmount() {
        return remainAmount;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public List<NewUserBean> getTaskList() {
        return taskList;
    }

    public String getTaskRewardAmount() {
        return taskRewardAmount;
    }

    public int getTeamFlag() {
        return teamFlag;
    }

    public String getTeamNumBalance() {
        return teamNumBalance;
    }

    public int getUserRewardMax() {
        return userRewardMax;
    }

    public int getUserRewardRate() {
        return userRewardRate;
    }

    public String getWithdrawDes() {
        return withdrawDes;
    }


    public static class NewUserBean implements Serializable {
        private String amount;
        private String description;
        private String title;

        public String getAmount() {
            return amount;
        }

        public String getDescription() {
            return description;
        }

        public String getTitle() {
            return title;
        }

    }
}
