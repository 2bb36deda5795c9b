package com.hz.wzsdk.ui.entity.fission;

import com.hz.task.sdk.bean.HasList;

import java.io.Serializable;
import java.util.List;

/** One page of newly invited users. */
public class NewerListBean implements Serializable, HasList<NewerListBean.ListItemBean> {
    private List<ListItemBean> list;

    @Override
    public List<ListItemBean> getList() {
        return list;
    }

    public void setList(List<ListItemBean> list) {
        this.list = list;
    }

    public static class ListItemBean extends com.hz.wzsdk.core.entity.AdAdapterBean implements Serializable {
        private String avatar;
        private String nickName;
        private String reward;
        private String createTime;

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getReward() {
            return reward;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
