package com.hz.wzsdk.wzactivities.passbarrier.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Level path drawn on the pass-barrier page; built locally from the server's level numbers.
 */
public class PassBarrierMyProBean implements Serializable {

    private List<MyProBean> list;

    public List<MyProBean> getList() {
        return list;
    }

    public void setList(List<MyProBean> list) {
        this.list = list;
    }

    public static class MyProBean implements Serializable {
        private boolean big;
        private int levelId;
        private String levelName;
        private int status;

        public boolean isBig() {
            return big;
        }

        public void setBig(boolean big) {
            this.big = big;
        }

        public void setLevelId(int levelId) {
            this.levelId = levelId;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
