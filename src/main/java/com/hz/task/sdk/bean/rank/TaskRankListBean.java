/*
 * Carries one ranking page: a list of TaskRankItemBean entries plus a long total, exposed through
 * HasList so generic list code can read the items. Each entry extends AdAdapterBean and implements
 * Rankable, so code that assigns positions can write them through setRanking without knowing the
 * concrete type. total is a separate field that nothing here ties to list.size().
 */
package com.hz.task.sdk.bean.rank;

import com.hz.task.sdk.bean.HasList;
import com.hz.task.sdk.bean.TaskTag;
import com.hz.wzsdk.core.entity.AdAdapterBean;

import java.io.Serializable;
import java.util.List;

public class TaskRankListBean implements Serializable, HasList<TaskRankListBean.TaskRankItemBean> {

    private List<TaskRankItemBean> list;
    /**
     * Because total is a long, counts above Integer.MAX_VALUE (2147483647) fit, whereas
     * PlayingListBean keeps its total as an int.
     */
    private long total;

    @Override
    public List<TaskRankItemBean> getList() {
        return list;
    }

    public long getTotal() {
        return total;
    }

    public void setList(List<TaskRankItemBean> list) {
        this.list = list;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public static class TaskRankItemBean extends AdAdapterBean implements Serializable, Rankable {

        private int adId;
        /**
         * amount is a String here, unlike the double amount in PlayingListBean.ListDTO, so it is
         * held as text with no rounding or parsing.
         */
        private String amount;
        private String description;
        private String downloadUrl;
        private String iconPath;
        /**
         * isDownloadUrl is a String, not a boolean, so whatever text is supplied is kept and no
         * true/false check happens in this class.
         */
        private String isDownloadUrl;
        private String name;
        private String packageName;
        private String perReward;
        /**
         * Backs the Rankable accessors. It defaults to 0 until setRanking is called, so an
         * unranked entry reads as rank 0.
         */
        private int ranking;
        /**
         * totalShowPlayNum and totalPlayNum are independent Strings, and setting one leaves the
         * other unchanged.
         */
        private String totalShowPlayNum;
        private String totalPlayNum;
        private String showAmount;

        /**
         * A plain String; no set of allowed values is defined here.
         */
        private String playStatus;


        /**
         * Holds TaskTag elements, a different element type from the TagItem lists in
         * PlayingListBean.
         */
        private List<TaskTag> tags;


        public int getAdId() {
            return adId;
        }

        public String getAmount() {
            return amount;
        }

        public String getDescription() {
            return description;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getIconPath() {
            return iconPath;
        }

        public String getIsDownloadUrl() {
            return isDownloadUrl;
        }

        public String getName() {
            return name;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getPerReward() {
            return perReward;
        }

        public String getPlayStatus() {
            return playStatus;
        }

        @Override
        public int getRanking() {
            return ranking;
        }

        public String getShowAmount() {
            return showAmount;
        }

        public List<TaskTag> getTags() {
            return tags;
        }

        public String getTotalPlayNum() {
            return totalPlayNum;
        }

        public String getTotalShowPlayNum() {
            return totalShowPlayNum;
        }

        public void setAdId(int adId) {
            this.adId = adId;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public void setIsDownloadUrl(String isDownloadUrl) {
            this.isDownloadUrl = isDownloadUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setPerReward(String perReward) {
            this.perReward = perReward;
        }

        public void setPlayStatus(String playStatus) {
            this.playStatus = playStatus;
        }

        @Override
        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public void setShowAmount(String showAmount) {
            this.showAmount = showAmount;
        }

        public void setTags(List<TaskTag> tags) {
            this.tags = tags;
        }

        public void setTotalPlayNum(String totalPlayNum) {
            this.totalPlayNum = totalPlayNum;
        }

        public void setTotalShowPlayNum(String totalShowPlayNum) {
            this.totalShowPlayNum = totalShowPlayNum;
        }
    }
}
