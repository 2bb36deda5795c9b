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
