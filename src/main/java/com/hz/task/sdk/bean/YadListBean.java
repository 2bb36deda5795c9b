package com.hz.task.sdk.bean;

import com.hz.wzsdk.core.entity.AdAdapterBean;
import java.io.Serializable;
import java.util.List;

public class YadListBean implements Serializable, HasList<YadListBean.ListDTO> {

    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public static class ListDTO extends AdAdapterBean implements Serializable {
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
