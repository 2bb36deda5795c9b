package com.hz.wzsdk.ui.entity.onekeyearn;

import java.io.Serializable;
import java.util.List;

public class OneKeyEarnCfg implements Serializable {
    private int active;
    private List appList;
    private int popUpKey;
    private List taskList;
    private java.util.List<OneKeySubTask> xadSubTaskList;

    public int getActive() {
        return active;
    }

    public List getAppList() {
        return appList;
    }

    public int getPopUpKey() {
        return popUpKey;
    }

    public List getTaskList() {
        return taskList;
    }

    public java.util.List<OneKeySubTask> getXadSubTaskList() {
        return xadSubTaskList;
    }

}
