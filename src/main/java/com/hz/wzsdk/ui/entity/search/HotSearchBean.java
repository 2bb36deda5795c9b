package com.hz.wzsdk.ui.entity.search;

import java.io.Serializable;
import java.util.List;

public class HotSearchBean implements Serializable {
    private List<HotBean> hotKeys;

    public List<HotBean> getHotKeys() {
        return hotKeys;
    }


    public static class HotBean implements Serializable {
        private List<HotBean> name;
        private int hot;

        public List<HotBean> getName() {
            return name;
        }

        public void setName(List<HotBean> name) {
            this.name = name;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

    }
}
