package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

/** Search filter of the fission team lists, posted on the event bus: date range and user id. */
public class MultiFissionSearchEventBean implements Serializable {
    private final String startDate;
    private final String endDate;
    private final String userId;

    public MultiFissionSearchEventBean(String startDate, String endDate, String userId) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
