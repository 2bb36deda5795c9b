package com.hz.wzsdk.ui.entity.onekeyearn;

import java.io.Serializable;
import java.util.List;

public class OneKeyApp implements Serializable {
        private String appIcon;

        public String getAppIcon() {
            return appIcon;
        }

        private String appName;

        public String getAppName() {
            return appName;
        }

        private String rewardAmount;

        public String getRewardAmount() {
            return rewardAmount;
        }

    private String get;
    private int appId;
    private String funcOpt;
    private String funcParam;
    private boolean checked;

    public String get() {
        return get;
    }

    public int getAppId() {
        return appId;
    }

    public String getFuncOpt() {
        return funcOpt;
    }

    public String getFuncParam() {
        return funcParam;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
