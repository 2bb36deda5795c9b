package com.hz.wzsdk.ui.entity.onekeyearn;

import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;

import java.io.Serializable;
import java.util.List;

public class OneKeyEarnCfg implements Serializable {
    private int active;
    private List<OneKeyApp> appList;
    private int popUpKey;
    private List<DailyOrAchieveBean> taskList;
    private java.util.List<OneKeySubTask> xadSubTaskList;

    public int getActive() {
        return active;
    }

    public List<OneKeyApp> getAppList() {
        return appList;
    }

    public int getPopUpKey() {
        return popUpKey;
    }

    public List<DailyOrAchieveBean> getTaskList() {
        return taskList;
    }

    public java.util.List<OneKeySubTask> getXadSubTaskList() {
        return xadSubTaskList;
    }

}
