package com.hz.wzsdk.ui.entity.quickmore;

import java.io.Serializable;
import java.util.List;

public class QuickMoreBean implements Serializable {
    private List<QuickMoreItemBean> list;

    public List<QuickMoreItemBean> getList() {
        return list;
    }


    public static class QuickMoreItemBean implements Serializable {
        private String title;
        private List<FuncInletBean> funcList;

        public String getTitle() {
            return title;
        }

        public List<FuncInletBean> getFuncList() {
            return funcList;
        }

        /** One entry of the group: the shared entry bean. */
        public static class FuncInletBean extends com.hz.wzsdk.core.entity.quick.FuncInletListBean.FuncInletBean {
        }

    }
}
