package com.hz.wzsdk.wzactivities.dose.entity;

import java.io.Serializable;
import java.util.List;

public class UserDoseConfigBean implements Serializable {

    private int status;
    private String ruleInfo;
    private List<ConfigBean> list;

    public int getStatus() {
        return status;
    }

    public String getRuleInfo() {
        return ruleInfo;
    }

    public List<ConfigBean> getList() {
        return list;
    }

    public static class ConfigBean implements Serializable {
        private int adType;
        private int activityStatus;
        private String taskName;
        private String todayReward;
        private String totalReward;
        private int finishNum;
        private int totalNum;
        private List<RewardListBean> rewardList;

        public int getAdType() {
            return adType;
        }

        public int getActivityStatus() {
            return activityStatus;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTodayReward() {
            return todayReward;
        }

        public String getTotalReward() {
            return totalReward;
        }

        public int getFinishNum() {
            return finishNum;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public List<RewardListBean> getRewardList() {
            return rewardList;
        }

        public static class RewardListBean implements Serializable {
            private int status;
            private int totalNumber;
            private int finishNumber;

            public int getStatus() {
                return status;
            }

            public int getTotalNumber() {
                return totalNumber;
            }

            public int getFinishNumber() {
                return finishNumber;
            }
        }
    }
}
