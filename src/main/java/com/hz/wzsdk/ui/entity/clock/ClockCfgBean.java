package com.hz.wzsdk.ui.entity.clock;

import java.io.Serializable;
import java.util.List;

public class ClockCfgBean implements Serializable {
    private List<ClockListBean> list;
    private String punchCfgId;
    private String punchTip;
    private int todayDateCode;
    private int todayPunchStatus;

    public List<ClockListBean> getList() {
        return list;
    }

    public String getPunchCfgId() {
        return punchCfgId;
    }

    public String getPunchTip() {
        return punchTip;
    }

    public int getTodayDateCode() {
        return todayDateCode;
    }

    public int getTodayPunchStatus() {
        return todayPunchStatus;
    }


    public static class ClockListBean implements Serializable {
        private int currencyType;
        private float rewardGold;
        private float rewardAmount;
        private int status;
        private int weekCode;

        public int getCurrencyType() {
            return currencyType;
        }

        public float getRewardGold() {
            return rewardGold;
        }

        public float getRewardAmount() {
            return rewardAmount;
        }

        /** 0 not due, 1 can punch, 2 punched. */
        public int getStatus() {
            return status;
        }

        public int getWeekCode() {
            return weekCode;
        }

        private String dayText;

        public String getDayText() {
            return dayText;
        }

        private int punchGift;
        private boolean empty;

        public int getPunchGift() {
            return punchGift;
        }

        public void setEmpty(boolean empty) {
            this.empty = empty;
        }

    }
}
