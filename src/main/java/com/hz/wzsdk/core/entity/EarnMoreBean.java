package com.hz.wzsdk.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class EarnMoreBean implements Serializable {
    private List<EarnMoreBean.EarnMoreBeanItem> funcList;

    public List<EarnMoreBean.EarnMoreBeanItem> getFuncList() {
        return funcList;
    }

    public void setFuncList(List<EarnMoreBean.EarnMoreBeanItem> funcList) {
        this.funcList = funcList;
    }

    public static class EarnMoreBeanItem extends com.hz.wzsdk.core.entity.AdAdapterBean implements Serializable {
        private String funcOpt;
        private String funcParam;
        private int funcType;
        private String btnText;
        private String funcName;
        private String iconPath;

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

        public String getBtnText() {
            return btnText;
        }

        public void setBtnText(String btnText) {
            this.btnText = btnText;
        }

        public String getFuncName() {
            return funcName;
        }

        public void setFuncName(String funcName) {
            this.funcName = funcName;
        }

        public String getIconPath() {
            return iconPath;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

    }

}
