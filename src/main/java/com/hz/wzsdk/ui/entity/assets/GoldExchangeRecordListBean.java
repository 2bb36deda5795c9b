package com.hz.wzsdk.ui.entity.assets;

import com.hz.task.sdk.bean.HasList;
import com.hz.wzsdk.core.entity.AdAdapterBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's gold-to-cash exchanges.
 */
public class GoldExchangeRecordListBean implements Serializable, HasList<GoldExchangeRecordListBean.GoldExchangeRecordBean> {
    private List<GoldExchangeRecordBean> list;

    @Override
    public List<GoldExchangeRecordBean> getList() {
        return list;
    }

    public static class GoldExchangeRecordBean extends AdAdapterBean implements Serializable {
        private int gold;
        private String amount;
        private String createTime;

        public int getGold() {
            return gold;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
