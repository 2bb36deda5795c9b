package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

/** What the fission wallet can withdraw now. */
public class FissionApplyWithdrawBean implements Serializable {
    private String availableWithdrawal;
    private String totalIncome;
    private String withdrawnAmount;

    public String getAvailableWithdrawal() {
        return availableWithdrawal;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public String getWithdrawnAmount() {
        return withdrawnAmount;
    }
}
