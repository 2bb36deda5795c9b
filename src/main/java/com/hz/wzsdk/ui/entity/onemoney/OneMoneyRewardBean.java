package com.hz.wzsdk.ui.entity.onemoney;

import java.io.Serializable;
import java.util.List;

public class OneMoneyRewardBean implements Serializable {
    private String showRewardAmount;

    public String getShowRewardAmount() {
        return showRewardAmount;
    }

}
