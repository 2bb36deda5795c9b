package com.hz.mobile.game.sdk.entity.mission;

import com.hz.task.sdk.bean.HasList;
import com.hz.wzsdk.core.entity.AdAdapterBean;
import java.io.Serializable;
import java.util.List;

public class GameMissionListBean implements Serializable, HasList<GameMissionListBean.MissionGameBean> {

    private List<MissionGameBean> list;

    public List<MissionGameBean> getList() {
        return list;
    }

    public static class MissionGameBean extends AdAdapterBean implements Serializable {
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
