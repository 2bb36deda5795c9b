package com.hz.wzsdk.ui.entity.product;

import java.io.Serializable;
import java.util.List;

public class ProductCategoryListBean implements Serializable {
    private List<ProductCategoryBean> list;

    public List<ProductCategoryBean> getList() {
        return list;
    }


    public static class ProductCategoryBean implements Serializable {
        private String id;
        private boolean more;

        public String getId() {
            return id;
        }

        public boolean isMore() {
            return more;
        }

        public void setMore(boolean more) {
            this.more = more;
        }

    }
}
