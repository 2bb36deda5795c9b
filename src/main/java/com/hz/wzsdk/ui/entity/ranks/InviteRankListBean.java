package com.hz.wzsdk.ui.entity.ranks;

import java.io.Serializable;
import java.util.List;

public class InviteRankListBean implements Serializable {
    private List list;

    public List getList() {
        return list;
    }

}
