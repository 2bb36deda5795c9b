package com.hz.wzsdk.ui.entity.tag;

import java.io.Serializable;
import java.util.List;

public class TagListBean implements Serializable {
    private List list;

    public List getList() {
        return list;
    }

}
