package com.hz.wzsdk.ui.entity.red;

import java.io.Serializable;
import java.util.List;

public class AppSignTaskListBean implements Serializable {
    private List<AppSignTaskBean> list;

    public List<AppSignTaskBean> getList() {
        return list;
    }


    public static class AppSignTaskBean implements Serializable {
        private String appIcon;

        public String getAppIcon() {
            return appIcon;
        }

        private String appName;

        public String getAppName() {
            return appName;
        }

        private String btnText;

        public String getBtnText() {
            return btnText;
        }

        private String get;
        private int appId;
        private String appPackageName;
        private String funcOpt;
        private String funcParam;
        private String id;
        private String rewardAmount;
        private String taskKeyType;
        private boolean checked;

        public String get() {
            return get;
        }

        public int getAppId() {
            return appId;
        }

        public String getAppPackageName() {
            return appPackageName;
        }

        public String getFuncOpt() {
            return funcOpt;
        }

        public String getFuncParam() {
            return funcParam;
        }

        public String getId() {
            return id;
        }

        public String getRewardAmount() {
            return rewardAmount;
        }

        public String getTaskKeyType() {
            return taskKeyType;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

    }
}
