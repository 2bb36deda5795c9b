package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class SignListBean implements Serializable {
    private int cycleSignStatus;
    private List<SignListBean.SignReward> rewards;
    private int signCfgId;
    private List<SignListBean.SignCond> signConds;
    private int todaySignStatus;

    public int getCycleSignStatus() {
        return cycleSignStatus;
    }

    public List<SignListBean.SignReward> getRewards() {
        return rewards;
    }

    public void setRewards(List<SignListBean.SignReward> rewards) {
        this.rewards = rewards;
    }

    public int getSignCfgId() {
        return signCfgId;
    }

    public List<SignListBean.SignCond> getSignConds() {
        return signConds;
    }

    public int getTodaySignStatus() {
        return todaySignStatus;
    }

    public void setTodaySignStatus(int todaySignStatus) {
        this.todaySignStatus = todaySignStatus;
    }

    public static class SignCond implements Serializable {
        private String desc;
        private int finishNumNew;
        private String funcOpt;
        private String funcParam;
        private int funcType;
        private String iconPath;
        private int status;
        private String targetAppPackageName;
        private String taskKey;
        private int taskKeyType;
        private String title;
        private int totalNumNew;
        private String btnText;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getFinishNumNew() {
            return finishNumNew;
        }

        public void setFinishNumNew(int finishNumNew) {
            this.finishNumNew = finishNumNew;
        }

        public String getFuncOpt() {
            return funcOpt;
        }

        public void setFuncOpt(String funcOpt) {
            this.funcOpt = funcOpt;
        }

        public String getFuncParam() {
            return funcParam;
        }

        public void setFuncParam(String funcParam) {
            this.funcParam = funcParam;
        }

        public int getFuncType() {
            return funcType;
        }

        public void setFuncType(int funcType) {
            this.funcType = funcType;
        }

        public String getIconPath() {
            return iconPath;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTargetAppPackageName() {
            return targetAppPackageName;
        }

        public void setTargetAppPackageName(String targetAppPackageName) {
            this.targetAppPackageName = targetAppPackageName;
        }

        public String getTaskKey() {
            return taskKey;
        }

        public void setTaskKey(String taskKey) {
            this.taskKey = taskKey;
        }

        public int getTaskKeyType() {
            return taskKeyType;
        }

        public void setTaskKeyType(int taskKeyType) {
            this.taskKeyType = taskKeyType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTotalNumNew() {
            return totalNumNew;
        }

        public void setTotalNumNew(int totalNumNew) {
            this.totalNumNew = totalNumNew;
        }

        public String getBtnText() {
            return btnText;
        }

        public void setBtnText(String btnText) {
            this.btnText = btnText;
        }

    }

    public static class SignReward implements Serializable {
        private boolean qm;
        private int id;
        private int receiveType;
        private float rewardAmount;
        private String showRewardAmount;
        private int status;
        private int todayNum;
        private transient android.graphics.drawable.Drawable background;
        private String dateText;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getReceiveType() {
            return receiveType;
        }

        public float getRewardAmount() {
            return rewardAmount;
        }

        public void setRewardAmount(float rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public String getShowRewardAmount() {
            return showRewardAmount;
        }

        public void setShowRewardAmount(String showRewardAmount) {
            this.showRewardAmount = showRewardAmount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getTodayNum() {
            return todayNum;
        }

        public android.graphics.drawable.Drawable getBackground() {
            return background;
        }

        public void setBackground(android.graphics.drawable.Drawable background) {
            this.background = background;
        }

        public String getDateText() {
            return dateText;
        }

        public void setDateText(String dateText) {
            this.dateText = dateText;
        }

        public void setQm(boolean qm) {
            this.qm = qm;
        }

        public boolean isQm() {
            return qm;
        }


        public static class Drawable implements Serializable {

        }

    }

}
