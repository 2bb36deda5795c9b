package com.hz.wzsdk.ui.entity.invite;

import java.io.Serializable;
import java.util.List;

public class InviteRecordListBean implements Serializable {
    private String inviteNum;
    private List<InviteRecordListItemBean> list;
    private String remainAmount;
    private String rewardAmount;
    private String selectType;

    public String getInviteNum() {
        return inviteNum;
    }

    public List<InviteRecordListItemBean> getList() {
        return list;
    }

    public String getRemainAmount() {
        return remainAmount;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }


    public static class InviteRecordListItemBean implements Serializable {
        private String memberId;
        private int userTypeNew;

        public String getMemberId() {
            return memberId;
        }

        public int getUserTypeNew() {
            return userTypeNew;
        }

    }
}
