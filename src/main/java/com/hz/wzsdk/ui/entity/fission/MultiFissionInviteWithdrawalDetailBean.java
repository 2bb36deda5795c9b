package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;
import java.util.List;

/** One withdrawal of the team wallet, as its detail page shows it. */
public class MultiFissionInviteWithdrawalDetailBean implements Serializable {
    private String withdrawId;
    private String showAmount;
    private String statusDesc;
    private String invoiceStatus;
    private String createTime;
}
