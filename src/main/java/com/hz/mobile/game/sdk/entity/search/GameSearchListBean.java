package com.hz.mobile.game.sdk.entity.search;

import com.hz.wzsdk.core.entity.AdAdapterBean;
import java.io.Serializable;
import java.util.List;

public class GameSearchListBean implements Serializable {

    private List<XadBean> xadList;

    public List<XadBean> getXadList() {
        return xadList;
    }

    public static class XadBean extends AdAdapterBean implements Serializable {
        private String xadId;
        private String name;
        private String iconPath;
        private String description;
        private String showAmount;

        public String getXadId() {
            return xadId;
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
