/*
 * Serializable holder for a list of per-day statistics rows plus an int total. The outer object
 * only stores and returns the list reference and the count, and each row (the nested ListBean)
 * carries a date string and several amount strings. No method validates, copies or computes
 * anything, so callers read back exactly what was set, null included.
 */
package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;
import java.util.List;

public class MultiFissionDayStatBean implements Serializable {
    
    /**
     * Set apart from the list, and nothing here keeps it equal to list.size(). Code that needs the
     * number of rows actually held should read the list itself.
     */
    private int total;
    /**
     * Null until setList is called. getList returns this same reference, so changes made through
     * it alter the bean's own list.
     */
    private List<ListBean> list;
    
    public List<ListBean> getList() {
        return list;
    }
    
    public int getTotal() {
        return total;
    }
    
    public void setList(List<ListBean> list) {
        this.list = list;
    }
    
    public void setTotal(int total) {
        this.total = total;
    }
    
    /**
     * One statistics row, static so it can be created without an outer instance. Every field is a
     * String, count and amounts included, so any arithmetic or formatting needs parsing by the
     * caller. A null or non-numeric value fails there, not here.
     */
    public static class ListBean implements Serializable {
        
        private String createDate;
        /**
         * A String here, while MultiFissionMyIncomeBean holds its field of the same name as an
         * int.
         */
        private String totalCount;
        private String totalIncome;
        private String directDivideAmt;
        private String inDirectDivideAmt;
        private String rangeDivideAmt;
        private String memberDivideAmt;
        private String inviteNewDivideAmt;
        /**
         * Stored alongside totalIncome with no relation between the two enforced; each keeps
         * whatever text was set.
         */
        private String totalIncomeSummary;
        
        public String getCreateDate() {
            return createDate;
        }
        
        public String getDirectDivideAmt() {
            return directDivideAmt;
        }
        
        public String getInDirectDivideAmt() {
            return inDirectDivideAmt;
        }
        
        public String getInviteNewDivideAmt() {
            return inviteNewDivideAmt;
        }
        
        public String getMemberDivideAmt() {
            return memberDivideAmt;
        }
        
        public String getRangeDivideAmt() {
            return rangeDivideAmt;
        }
        
        public String getTotalCount() {
            return totalCount;
        }
        
        public String getTotalIncome() {
            return totalIncome;
        }
        
        public String getTotalIncomeSummary() {
            return totalIncomeSummary;
        }
        
        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
        
        public void setDirectDivideAmt(String directDivideAmt) {
            this.directDivideAmt = directDivideAmt;
        }
        
        public void setInDirectDivideAmt(String inDirectDivideAmt) {
            this.inDirectDivideAmt = inDirectDivideAmt;
        }
        
        public void setInviteNewDivideAmt(String inviteNewDivideAmt) {
            this.inviteNewDivideAmt = inviteNewDivideAmt;
        }
        
        public void setMemberDivideAmt(String memberDivideAmt) {
            this.memberDivideAmt = memberDivideAmt;
        }
        
        public void setRangeDivideAmt(String rangeDivideAmt) {
            this.rangeDivideAmt = rangeDivideAmt;
        }
        
        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }
        
        public void setTotalIncome(String totalIncome) {
            this.totalIncome = totalIncome;
        }
        
        public void setTotalIncomeSummary(String totalIncomeSummary) {
            this.totalIncomeSummary = totalIncomeSummary;
        }
    }
}
