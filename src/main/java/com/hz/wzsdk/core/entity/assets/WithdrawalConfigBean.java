package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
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

    public static class WithdrawalModeBean implements Serializable {
        private float amount;
        private String funcOpt;
        private int withdrawId;

        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public String getFuncOpt() {
            return funcOpt;
        }

        public void setFuncOpt(String funcOpt) {
            this.funcOpt = funcOpt;
        }

        public int getWithdrawId() {
            return withdrawId;
        }

    }

}
