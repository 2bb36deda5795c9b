package com.hz.wzsdk.core.entity.dialog;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class AdTipsBean implements Serializable {
    private int brushRelieveTime;
    private String brushTipReason;
    private int brushTipType;
    private List<AdTipsBean.EnterConfigBean> list;
    private String tipWord;

    public int getBrushRelieveTime() {
        return brushRelieveTime;
    }

    public String getBrushTipReason() {
        return brushTipReason;
    }

    public int getBrushTipType() {
        return brushTipType;
    }

    public List<AdTipsBean.EnterConfigBean> getList() {
        return list;
    }

    public void setList(List<AdTipsBean.EnterConfigBean> list) {
        this.list = list;
    }

    public String getTipWord() {
        return tipWord;
    }

    public void setTipWord(String tipWord) {
        this.tipWord = tipWord;
    }

    public static class EnterConfigBean implements Serializable {
        private String appId;
        private String appPackageName;
        private String funcOpt;
        private String funcParam;
        private String iconPath;
        private String title;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppPackageName() {
            return appPackageName;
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

        public String getIconPath() {
            return iconPath;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

}
