package com.hz.wzsdk.ui.entity.assets;

import com.hz.task.sdk.bean.HasList;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's withdrawals.
 */
public class WithdrawalRecordListBean implements Serializable, HasList<WithdrawalRecordListBean.WithdrawalRecordBean> {
    private List<WithdrawalRecordBean> list;

    @Override
    public List<WithdrawalRecordBean> getList() {
        return list;
    }

    public static class WithdrawalRecordBean implements Serializable {
        private String showAmount;
        /** 0 under review, 1 paid, 2 refused */
        private int status;
        private String statusDesc;
        private String createTime;

        public String getShowAmount() {
            return showAmount;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
