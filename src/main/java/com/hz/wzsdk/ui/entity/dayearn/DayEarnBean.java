package com.hz.wzsdk.ui.entity.dayearn;

import java.io.Serializable;
import java.util.List;

public class DayEarnBean implements Serializable {
    private java.util.List<ItemBean> list;

    public java.util.List<ItemBean> getList() {
        return list;
    }


    public static class ItemBean implements Serializable {
        // the row's name and today's progress, shown by the page (DayEarnFragment lists the bean's fields)
        private String title;
        private String desc;
        private String funcOpt;
        private String funcParam;

        public String getFuncOpt() {
            return funcOpt;
        }

        public String getFuncParam() {
            return funcParam;
        }

    }
}
