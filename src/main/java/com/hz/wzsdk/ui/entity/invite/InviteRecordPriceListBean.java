package com.hz.wzsdk.ui.entity.invite;

import java.io.Serializable;
import java.util.List;

public class InviteRecordPriceListBean implements Serializable, com.hz.task.sdk.bean.HasList<InviteRecordPriceListBean.InviteRewardRecordBean> {
    private List<InviteRewardRecordBean> list;

    public List<InviteRewardRecordBean> getList() {
        return list;
    }


    public static class InviteRewardRecordBean extends com.hz.wzsdk.core.entity.AdAdapterBean implements Serializable {
        private String avatarUrl;
        private int currencyType;
        private String id;
        private String rewardDesc;
        private float rewardNum;
        private String rewardTime;
        private String userName;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public int getCurrencyType() {
            return currencyType;
        }

        public String getId() {
            return id;
        }

        public String getRewardDesc() {
            return rewardDesc;
        }

        public float getRewardNum() {
            return rewardNum;
        }

        public String getRewardTime() {
            return rewardTime;
        }

        public String getUserName() {
            return userName;
        }

    }
}
