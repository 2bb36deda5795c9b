package com.hz.mobile.game.sdk.entity.record;

import com.hz.task.sdk.bean.HasList;
import com.hz.wzsdk.core.entity.AdAdapterBean;
import java.io.Serializable;
import java.util.List;

public class GameRewardRecordListBean implements Serializable, HasList<GameRewardRecordListBean.GameRewardRecordBean> {

    private List<GameRewardRecordBean> list;

    public List<GameRewardRecordBean> getList() {
        return list;
    }

    public static class GameRewardRecordBean extends AdAdapterBean implements Serializable {
        private String name;
        private String iconPath;
        private String createTime;
        private String showAmount;

        public String getName() {
            return name;
        }

        public String getIconPath() {
            return iconPath;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getShowAmount() {
            return showAmount;
        }
    }
}
