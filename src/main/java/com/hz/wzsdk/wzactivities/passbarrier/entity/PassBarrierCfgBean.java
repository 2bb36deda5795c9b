package com.hz.wzsdk.wzactivities.passbarrier.entity;

import java.io.Serializable;
import java.util.List;

public class PassBarrierCfgBean implements Serializable {

    private int banType;
    private int checkpointNum;
    private int maxCheckpointNum;
    private int receiveGoldNum;
    private int rewardGoldNum;
    private String signParam;
    private List<TaskBean> taskList;

    public int getBanType() {
        return banType;
    }

    public int getCheckpointNum() {
        return checkpointNum;
    }

    public int getMaxCheckpointNum() {
        return maxCheckpointNum;
    }

    public int getReceiveGoldNum() {
        return receiveGoldNum;
    }

    public int getRewardGoldNum() {
        return rewardGoldNum;
    }

    public String getSignParam() {
        return signParam;
    }

    public List<TaskBean> getTaskList() {
        return taskList;
    }

    public static class TaskBean implements Serializable {
        private int taskId;

        public int getTaskId() {
            return taskId;
        }
    }
}
