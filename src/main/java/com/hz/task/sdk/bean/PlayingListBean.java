/*
 * Holds one page of ListDTO entries with a separate total count. Each entry extends AdAdapterBean
 * with ad identity, amounts, int status flags and two lists of code/label items. The class does
 * not implement HasList, so code typed against HasList cannot take it. total is stored
 * independently of list, so nothing here keeps it equal to list.size().
 */
package com.hz.task.sdk.bean;

import com.hz.wzsdk.core.entity.AdAdapterBean;

import java.io.Serializable;
import java.util.List;

public class PlayingListBean implements Serializable {
    private List<ListDTO> list;
    private int total;

    /**
     * Returns the stored list reference, so callers that add or remove entries change this bean.
     * It is null until setList runs.
     */
    public List<ListDTO> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * All state is plain fields with direct accessors. No setter validates or converts, so a
     * negative amount or a null name is stored as given.
     */
    public static class ListDTO extends AdAdapterBean implements Serializable {
        private String adName;
        private String adProviderId;
        private int adStatus;
        private String adpId;
        /**
         * amount is a double, while showAmount is a separate String. Setting one never updates the
         * other, so callers must set both.
         */
        private double amount;
        /**
         * Stored as a raw long; this class does no unit conversion on it.
         */
        private long createTime;
        private String description;
        private String iconPath;
        private int id;
        /**
         * isEnsure, isRec and isTop are ints, not booleans, so any integer is accepted. This class
         * gives no meaning to particular values.
         */
        private int isEnsure;
        private int isRec;
        private int isTop;
        private String noPassContent;
        private String remainDesc;
        /**
         * remainNum and totalShowPlayNum are Strings, kept as supplied rather than parsed to
         * numbers.
         */
        private String remainNum;
        private String showAmount;
        /**
         * status and adStatus are separate ints, and setting one leaves the other unchanged.
         */
        private int status;
        /**
         * tags and types both hold TagItem elements, and their getters return the stored lists
         * themselves.
         */
        private List<TagItem> tags;
        private String totalShowPlayNum;

        /**
         * A code/label pair; code defaults to 0 and label to null until they are set.
         */
        public static class TagItem {
            private int code;
            private String label;

            public int getCode() {
                return code;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getLabel() {
                return label;
            }

            public void setCode(int code) {
                this.code = code;
            }
        }


        /**
         * Has the same code/label shape as TagItem but is declared as its own type.
         */
        public static class TypeItem {
            private int code;
            private String label;

            public int getCode() {
                return code;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getLabel() {
                return label;
            }

            public void setCode(int code) {
                this.code = code;
            }
        }

        private List<TagItem> types;
        private String unit;

        public String getAdName() {
            return adName;
        }

        public String getAdProviderId() {
            return adProviderId;
        }

        public int getAdStatus() {
            return adStatus;
        }

        public String getAdpId() {
            return adpId;
        }

        public double getAmount() {
            return amount;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDescription() {
            return description;
        }

        public String getIconPath() {
            return iconPath;
        }

        public int getId() {
            return id;
        }

        public int getIsEnsure() {
            return isEnsure;
        }

        public int getIsRec() {
            return isRec;
        }

        public int getIsTop() {
            return isTop;
        }

        public String getNoPassContent() {
            return noPassContent;
        }

        public String getRemainDesc() {
            return remainDesc;
        }

        public String getRemainNum() {
            return remainNum;
        }

        public String getShowAmount() {
            return showAmount;
        }

        public int getStatus() {
            return status;
        }

        public List<TagItem> getTags() {
            return tags;
        }

        public String getTotalShowPlayNum() {
            return totalShowPlayNum;
        }

        /**
         * Returns a TagItem list, matching setTypes, so each element carries the same code/label
         * pair as the elements in tags.
         */
        public List<TagItem> getTypes() {
            return types;
        }

        public String getUnit() {
            return unit;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public void setAdProviderId(String adProviderId) {
            this.adProviderId = adProviderId;
        }

        public void setAdStatus(int adStatus) {
            this.adStatus = adStatus;
        }

        public void setAdpId(String adpId) {
            this.adpId = adpId;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsEnsure(int isEnsure) {
            this.isEnsure = isEnsure;
        }

        public void setIsRec(int isRec) {
            this.isRec = isRec;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public void setNoPassContent(String noPassContent) {
            this.noPassContent = noPassContent;
        }

        public void setRemainDesc(String remainDesc) {
            this.remainDesc = remainDesc;
        }

        public void setRemainNum(String remainNum) {
            this.remainNum = remainNum;
        }

        public void setShowAmount(String showAmount) {
            this.showAmount = showAmount;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTags(List<TagItem> tags) {
            this.tags = tags;
        }

        public void setTotalShowPlayNum(String totalShowPlayNum) {
            this.totalShowPlayNum = totalShowPlayNum;
        }

        public void setTypes(List<TagItem> types) {
            this.types = types;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }


    }
}
