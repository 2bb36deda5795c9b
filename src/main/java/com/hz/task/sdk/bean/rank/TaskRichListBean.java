/*
 * Holds a ranked list of user entries exposed through HasList. There is no total field, so the
 * list itself is the only size available. Each TaskRichUserBean extends AdAdapterBean and
 * implements Rankable, which lets generic code set its position.
 */
package com.hz.task.sdk.bean.rank;

import com.hz.task.sdk.bean.HasList;
import com.hz.wzsdk.core.entity.AdAdapterBean;

import java.io.Serializable;
import java.util.List;

public class TaskRichListBean implements Serializable, HasList<TaskRichListBean.TaskRichUserBean> {

    private List<TaskRichUserBean> list;

    @Override
    public List<TaskRichUserBean> getList() {
        return list;
    }

    public void setList(List<TaskRichUserBean> list) {
        this.list = list;
    }

    public static class TaskRichUserBean extends AdAdapterBean implements Serializable, Rankable {

        /**
         * amount and income are floats kept beside the showAmount and showIncome Strings. No
         * method here derives one from the other, so updating amount does not change showAmount.
         */
        private float amount;
        private String avatar;
        private float income;
        private String playNum;

        /**
         * Backs Rankable and defaults to 0 until setRanking runs.
         */
        private int ranking;
        private String showAmount;
        private String showIncome;
        /**
         * userId is held as text, unlike the int id and adId fields on the other beans.
         */
        private String userId;
        private String userName;


        public float getAmount() {
            return amount;
        }

        public String getAvatar() {
            return avatar;
        }

        public float getIncome() {
            return income;
        }

        public String getPlayNum() {
            return playNum;
        }



        @Override
        public int getRanking() {
            return ranking;
        }

        public String getShowAmount() {
            return showAmount;
        }

        public String getShowIncome() {
            return showIncome;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setIncome(float income) {
            this.income = income;
        }

        public void setPlayNum(String playNum) {
            this.playNum = playNum;
        }


        @Override
        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public void setShowAmount(String showAmount) {
            this.showAmount = showAmount;
        }

        public void setShowIncome(String showIncome) {
            this.showIncome = showIncome;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
