package com.hz.mobile.game.sdk.entity.play;

import com.hz.task.sdk.bean.HasList;
import com.hz.wzsdk.core.entity.AdAdapterBean;
import java.io.Serializable;
import java.util.List;

public class GamePlayListBean implements Serializable, HasList<GamePlayListBean.GamePlayBean> {

    private List<GamePlayBean> list;

    public List<GamePlayBean> getList() {
        return list;
    }

    public static class GamePlayBean extends AdAdapterBean implements Serializable {
        private int id;
        private String name;
        private String iconPath;
        private String description;
        private String showAmount;

        public int getId() {
            return id;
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
    }
}
