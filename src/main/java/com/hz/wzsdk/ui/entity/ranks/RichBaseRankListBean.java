package com.hz.wzsdk.ui.entity.ranks;

import com.hz.task.sdk.bean.HasList;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the rich list.
 */
public class RichBaseRankListBean implements Serializable, HasList<RichBaseRankListBean.RichRankBean> {
    private List<RichRankBean> list;

    @Override
    public List<RichRankBean> getList() {
        return list;
    }

    public static class RichRankBean implements Serializable {
        private String avatar;
        private String nickName;
        private String totalIncome;

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getTotalIncome() {
            return totalIncome;
        }
    }
}
