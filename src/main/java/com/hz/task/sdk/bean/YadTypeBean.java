package com.hz.task.sdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Task categories of the task hall filter; select/select_temp are the filter's state.
 */
public class YadTypeBean implements Serializable {

    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public static class ListDTO implements Serializable {
        private int id;
        private String name;
        private boolean select;
        private int select_temp;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getSelect_temp() {
            return select_temp;
        }

        public void setSelect_temp(int select_temp) {
            this.select_temp = select_temp;
        }
    }
}
