package com.hz.wzsdk.ui.entity.quickmore;

import java.io.Serializable;
import java.util.List;

public class QuickMoreBean implements Serializable {
    private List<QuickMoreItemBean> list;

    public List<QuickMoreItemBean> getList() {
        return list;
    }


    public static class QuickMoreItemBean implements Serializable {
        private Iterator<QuickMoreBean.QuickMoreItemBean.FuncInletBean> funcList;

        public Iterator<QuickMoreBean.QuickMoreItemBean.FuncInletBean> getFuncList() {
            return funcList;
        }

    }
}
