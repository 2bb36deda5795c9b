package com.hz.wzsdk.core.entity.quick;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class FuncInletListBean implements Serializable {
    private List<FuncInletListBean.FuncInletBeanList> list;

    public List<FuncInletListBean.FuncInletBeanList> getList() {
        return list;
    }

    public void setList(List<FuncInletListBean.FuncInletBeanList> list) {
        this.list = list;
    }

    public static class FuncInletBean implements Serializable {
        private int appletType;
        private String funcOpt;
        private String funcParam;
        private int funcType;
        private String iconPath;
        private String name;
        private String title;
        private String funcName;

        public int getAppletType() {
            return appletType;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFuncName() {
            return funcName;
        }

        public void setFuncName(String funcName) {
            this.funcName = funcName;
        }

    }

    public static class FuncInletBeanList implements Serializable {
        private List<FuncInletListBean.FuncInletBean> funcList;

        public List<FuncInletListBean.FuncInletBean> getFuncList() {
            return funcList;
        }

        public void setFuncList(List<FuncInletListBean.FuncInletBean> funcList) {
            this.funcList = funcList;
        }

    }

}
