package com.hz.wzsdk.ui.entity.search;

import java.io.Serializable;
import java.util.List;

public class SearchListBean implements Serializable {
    private ListIterator<ProductBean> appList;

    public ListIterator<ProductBean> getAppList() {
        return appList;
    }

}
