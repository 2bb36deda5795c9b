package com.hz.wzsdk.ui.entity.assets;

import com.hz.task.sdk.bean.HasList;

import java.io.Serializable;
import java.util.List;

/**
 * One page of income and spending records (cash or gold).
 */
public class AmountDetailListBean implements Serializable, HasList<AmountDetailListBean.AmountDetailBean> {
    private List<AmountDetailBean> list;

    @Override
    public List<AmountDetailBean> getList() {
        return list;
    }

    public static class AmountDetailBean implements Serializable {
        private String title;
        private String showAmount;
        /** 1 income, 2 spending */
        private int fundType;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public String getShowAmount() {
            return showAmount;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
