package com.hz.wzsdk.core.entity.dynamic;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class DiscoverDynamicRankBean implements Serializable {
    private List<DiscoverDynamicRankBean.DynamicBean> list;

    public List<DiscoverDynamicRankBean.DynamicBean> getList() {
        return list;
    }

    public void setList(List<DiscoverDynamicRankBean.DynamicBean> list) {
        this.list = list;
    }

    /** A dynamic entry: the rank entry's fields (user, content, reward) plus the user's avatar. */
    public static class DynamicBean extends RankListBean implements Serializable {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

    }

    public static class RankListBean extends com.hz.wzsdk.core.entity.AdAdapterBean implements Serializable {
        private String content;
        private int currencyType;
        private int groupType;
        private String showAmount;
        private String showGold;
        private String userId;
        private String userName;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCurrencyType() {
            return currencyType;
        }

        public void setCurrencyType(int currencyType) {
            this.currencyType = currencyType;
        }

        public int getGroupType() {
            return groupType;
        }

        public String getShowAmount() {
            return showAmount;
        }

        public void setShowAmount(String showAmount) {
            this.showAmount = showAmount;
        }

        public String getShowGold() {
            return showGold;
        }

        public void setShowGold(String showGold) {
            this.showGold = showGold;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

    }

}
