package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The team wallet's withdrawals of a page, newest first (showAmount, statusDesc, invoiceStatus, createTime), as
 * the page lists them.
 */
public class MultiFissionInviteWithdrawalListBean implements Serializable {
    private List<Map<String, Object>> list;
}
