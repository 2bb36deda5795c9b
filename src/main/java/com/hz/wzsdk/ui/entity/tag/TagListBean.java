package com.hz.wzsdk.ui.entity.tag;

import java.io.Serializable;
import java.util.List;

/** Interest tags the user can pick (ids go back to the server as tagList). */
public class TagListBean implements Serializable {
    private List<TagBean> list;

    public List<TagBean> getList() {
        return list;
    }

    public static class TagBean implements Serializable {
        private int tagId;
        private String tagName;
        private boolean select;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
