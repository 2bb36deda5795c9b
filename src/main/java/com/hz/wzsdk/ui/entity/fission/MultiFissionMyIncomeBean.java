/*
 * Serializable holder of one income summary: a totalIncome string, an int totalCount and five
 * amount strings, with plain accessors that neither validate nor sum. The same amount names appear
 * on each row of MultiFissionDayStatBean.ListBean, where totalCount is a String instead.
 */
package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

public class MultiFissionMyIncomeBean implements Serializable {
    
    private String directDivideAmt;
    private String inDirectDivideAmt;
    private String inviteNewDivideAmt;
    private String memberDivideAmt;
    private String rangeDivideAmt;
    /**
     * Primitive int, so an unset count reads as 0.
     */
    private int totalCount;
    /**
     * Stored as given. Nothing checks that it equals the sum of the five amount fields: amounts
     * "1.00" and "2.00" with a total of "4.00" pass unchanged.
     */
    private String totalIncome;
    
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
    
    public int getTotalCount() {
        return totalCount;
    }
    
    public String getTotalIncome() {
        return totalIncome;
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
    
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
    
    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }
}
