package com.hz.wzsdk.wzactivities.million.entity;

import java.io.Serializable;
import java.util.List;

public class MillionTaskBean implements Serializable {

    private List<MillionTaskItemBean> list;

    public List<MillionTaskItemBean> getList() {
        return list;
    }

    public static class MillionTaskItemBean implements Serializable {
        private int actionType;
        private String title;
        private int gold;
        private int status;

        public int getActionType() {
            return actionType;
        }

        public String getTitle() {
            return title;
        }

        public int getGold() {
            return gold;
        }

        public int getStatus() {
            return status;
        }
    }
}
