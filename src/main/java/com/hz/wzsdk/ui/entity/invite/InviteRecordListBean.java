package com.hz.wzsdk.ui.entity.invite;

import java.io.Serializable;
import java.util.List;

public class InviteRecordListBean implements Serializable, com.hz.task.sdk.bean.HasList<InviteRecordListBean.InviteRecordListItemBean> {
    private String inviteNum;
    private List<InviteRecordListItemBean> list;
    private String remainAmount;
    private String rewardAmount;
    private int selectType;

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

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }


    public static class InviteRecordListItemBean extends com.hz.wzsdk.core.entity.AdAdapterBean implements Serializable {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        private String nickName;

        public String getNickName() {
            return nickName;
        }

        private String notifyText;

        public String getNotifyText() {
            return notifyText;
        }

        private String rewardAmount;

        public String getRewardAmount() {
            return rewardAmount;
        }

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
