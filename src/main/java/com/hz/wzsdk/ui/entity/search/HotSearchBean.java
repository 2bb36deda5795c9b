package com.hz.wzsdk.ui.entity.search;

import java.io.Serializable;
import java.util.List;

public class HotSearchBean implements Serializable {
    private List<HotBean> hotKeys;

    public List<HotBean> getHotKeys() {
        return hotKeys;
    }


    public static class HotBean implements Serializable {
        private String name;
        private int hot;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

    }
}
