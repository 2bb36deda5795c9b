package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean). GENERATED-BEAN
 */
public class WithdrawalConfigBean implements Serializable {
    private List<WithdrawalConfigBean.WithdrawalModeBean> list;
    private String schemeId;

    public List<WithdrawalConfigBean.WithdrawalModeBean> getList() {
        return list;
    }

    public void setList(List<WithdrawalConfigBean.WithdrawalModeBean> list) {
        this.list = list;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public static class WithdrawalModeBean implements Serializable {
        private double amount;
        private String funcOpt;
        private String withdrawId;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getFuncOpt() {
            return funcOpt;
        }

        public void setFuncOpt(String funcOpt) {
            this.funcOpt = funcOpt;
        }

        public String getWithdrawId() {
            return withdrawId;
        }

        public void setWithdrawId(String withdrawId) {
            this.withdrawId = withdrawId;
        }

    }

}
