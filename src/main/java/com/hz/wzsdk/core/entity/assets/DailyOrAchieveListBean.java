package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class DailyOrAchieveListBean implements Serializable {
    private List<DailyOrAchieveBean> achieveList;
    private List<DailyOrAchieveBean> dailyTask;

    public List<DailyOrAchieveBean> getAchieveList() {
        return achieveList;
    }

    public List<DailyOrAchieveBean> getDailyTask() {
        return dailyTask;
    }

    public void setDailyTask(List<DailyOrAchieveBean> dailyTask) {
        this.dailyTask = dailyTask;
    }

}
