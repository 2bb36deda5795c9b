package com.hz.wzsdk.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class EarnMoreListBean implements Serializable {
    private List<EarnMoreBean> list;

    public List<EarnMoreBean> getList() {
        return list;
    }

    public void setList(List<EarnMoreBean> list) {
        this.list = list;
    }

}
