package com.hz.wzsdk.ui.entity.product;

import java.io.Serializable;
import java.util.List;

/**
 * The categories of the app (or game) hall.
 */
public class ProductCategoryListBean implements Serializable {
    private List<ProductCategoryBean> list;

    public List<ProductCategoryBean> getList() {
        return list;
    }

    public static class ProductCategoryBean implements Serializable {
        /** Selected tab (local state, not from the server). */
        private transient boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        private int id;
        private String name;
        private String icon;
        /** The "more" cell that expands the folded grid (set on the page, not by the server). */
        private boolean more;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public boolean isMore() {
            return more;
        }

        public void setMore(boolean more) {
            this.more = more;
        }
    }
}
