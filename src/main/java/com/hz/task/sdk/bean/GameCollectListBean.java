/*
 * Holds a list of GameCollectBean entries and exposes it through HasList, so code written against
 * HasList can read the entries. Each entry adds int flags, text counts and a display toggle on top
 * of GameBean.
 */
package com.hz.task.sdk.bean;

import java.io.Serializable;
import java.util.List;

public class GameCollectListBean implements Serializable, HasList<GameCollectListBean.GameCollectBean> {

    private List<GameCollectBean> list;

    @Override
    public List<GameCollectBean> getList() {
        return list;
    }

    public void setList(List<GameCollectBean> list) {
        this.list = list;
    }


    /**
     * Number-like values such as remainNum and the two totals are kept as Strings, so they stay
     * exactly as supplied and are never parsed here.
     */
    public static class GameCollectBean extends GameBean implements Serializable {

        private int adStatus;
        private int isEnsure;
        private int isRec;
        private String remainNum;
        private int status;
        /**
         * This field is exposed as isShow()/setShow() rather than getIsShow(), so accessor-based
         * bean mapping sees a boolean property named show. Nothing else in this class reads or
         * changes it.
         */
        private boolean isShow;

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        private String totalShowPlayNum;
        private String totalShowRewardAmount;

        public int getAdStatus() {
            return adStatus;
        }

        public void setAdStatus(int adStatus) {
            this.adStatus = adStatus;
        }

        public int getIsEnsure() {
            return isEnsure;
        }

        public void setIsEnsure(int isEnsure) {
            this.isEnsure = isEnsure;
        }

        public int getIsRec() {
            return isRec;
        }

        public void setIsRec(int isRec) {
            this.isRec = isRec;
        }

        public String getRemainNum() {
            return remainNum;
        }

        public void setRemainNum(String remainNum) {
            this.remainNum = remainNum;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTotalShowPlayNum() {
            return totalShowPlayNum;
        }

        public void setTotalShowPlayNum(String totalShowPlayNum) {
            this.totalShowPlayNum = totalShowPlayNum;
        }

        public String getTotalShowRewardAmount() {
            return totalShowRewardAmount;
        }

        public void setTotalShowRewardAmount(String totalShowRewardAmount) {
            this.totalShowRewardAmount = totalShowRewardAmount;
        }
    }
}
