package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The team income records of a page, newest first (title, showAmount, nickName, createTime), as the page lists
 * them.
 */
public class MultiFissionIncomeDetailBean implements Serializable {
    private List<Map<String, Object>> list;
}
