package com.hz.wzsdk.core.entity.ranks;

import java.io.Serializable;
import java.util.List;
import com.hz.wzsdk.core.entity.assets.ProductBean;

/**
 * Answer data of the backend (Gson bean).
 */
public class CommonBaseRankListBean implements Serializable {
    private List<CommonBaseRankListBean.CommonRankItemBean> list;

    public List<CommonBaseRankListBean.CommonRankItemBean> getList() {
        return list;
    }

    public void setList(List<CommonBaseRankListBean.CommonRankItemBean> list) {
        this.list = list;
    }

    public static class CommonRankItemBean extends ProductBean implements Serializable {

    }

}
