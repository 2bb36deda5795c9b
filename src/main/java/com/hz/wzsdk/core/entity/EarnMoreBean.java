package com.hz.wzsdk.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean). GENERATED-BEAN
 */
public class EarnMoreBean implements Serializable {
    private List<Object> funcList;

    public List<Object> getFuncList() {
        return funcList;
    }

    public void setFuncList(List<Object> funcList) {
        this.funcList = funcList;
    }

    public static class EarnMoreBeanItem implements Serializable {
        private String funcOpt;
        private String funcParam;
        private int funcType;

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

    }

}
