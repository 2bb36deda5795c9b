package com.hz.mobile.game.sdk.entity.ranks;

import com.hz.task.sdk.bean.HasList;
import com.hz.wzsdk.core.entity.AdAdapterBean;
import java.io.Serializable;
import java.util.List;

public class GameRankListBean implements Serializable, HasList<GameRankListBean.GameRankItemBean> {

    private List<GameRankItemBean> list;

    public List<GameRankItemBean> getList() {
        return list;
    }

    public static class GameRankItemBean extends AdAdapterBean implements Serializable {
        private int adId;
        private int ranking;
        private String name;
        private String iconPath;
        private String description;
        private String showAmount;
        private String totalShowPlayNum;

        public int getAdId() {
            return adId;
        }

        public int getRanking() {
            return ranking;
        }

        public String getName() {
            return name;
        }

        public String getIconPath() {
            return iconPath;
        }

        public String getDescription() {
            return description;
        }

        public String getShowAmount() {
            return showAmount;
        }

        public String getTotalShowPlayNum() {
            return totalShowPlayNum;
        }
    }
}
