package com.hz.wzsdk.wzactivities.passbarrier.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Extra pass tasks shown on the pass-barrier page; built locally, claimed ids come from the config.
 */
public class PassBarrierPassTaskBean implements Serializable {

    private List<PassTaskBean> list;

    public List<PassTaskBean> getList() {
        return list;
    }

    public void setList(List<PassTaskBean> list) {
        this.list = list;
    }

    public static class PassTaskBean implements Serializable {
        private int taskId;
        private String taskTitle;
        private String taskDesc;
        private int taskIcon;
        private int taskStatus;
        private int maxPro;
        private int nowPro;

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public String getTaskTitle() {
            return taskTitle;
        }

        public void setTaskTitle(String taskTitle) {
            this.taskTitle = taskTitle;
        }

        public String getTaskDesc() {
            return taskDesc;
        }

        public void setTaskDesc(String taskDesc) {
            this.taskDesc = taskDesc;
        }

        public int getTaskIcon() {
            return taskIcon;
        }

        public void setTaskIcon(int taskIcon) {
            this.taskIcon = taskIcon;
        }

        public int getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }

        public int getMaxPro() {
            return maxPro;
        }

        public void setMaxPro(int maxPro) {
            this.maxPro = maxPro;
        }

        public int getNowPro() {
            return nowPro;
        }

        public void setNowPro(int nowPro) {
            this.nowPro = nowPro;
        }
    }
}
