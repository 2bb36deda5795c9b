package com.hz.wzsdk.ui.entity.search;

import java.io.Serializable;
import java.util.List;

public class SearchHotProductBean implements Serializable {
    private ListIterator<ProductBean> list;

    public ListIterator<ProductBean> getList() {
        return list;
    }

}
