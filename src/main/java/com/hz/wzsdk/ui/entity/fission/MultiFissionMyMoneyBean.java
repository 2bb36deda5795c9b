package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;
import java.util.List;

public class MultiFissionMyMoneyBean implements Serializable {
    private String availableWithdrawal;
    private String todayAmount;
    private String totalAmount;
    private String yesterdayAmount;

    public String getAvailableWithdrawal() {
        return availableWithdrawal;
    }

    public String getTodayAmount() {
        return todayAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getYesterdayAmount() {
        return yesterdayAmount;
    }

}
