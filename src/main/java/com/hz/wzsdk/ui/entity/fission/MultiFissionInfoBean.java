/*
 * Serializable holder of one member's figures: memberId and devId strings, nickName and avatar, an
 * int identityLevel with its identityName, several rate strings, invite counts, and today and
 * yesterday amounts. Each getter returns its field unchanged and each setter overwrites it, with
 * no validation and no derived values. No call order applies beyond setting a field before reading
 * it.
 */
package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

public class MultiFissionInfoBean implements Serializable {
    
    /**
     * Amount fields are kept as text; nothing here checks that they are numeric.
     */
    private String availableWithdrawal;
    private String avatar;
    private String devId;
    /**
     * directNum is a String while inviteNum is an int. The numeric-looking fields mix both types,
     * so callers must parse the String ones and handle null, empty or non-numeric text.
     */
    private String directNum;
    /**
     * The rate fields are Strings passed through unchanged; no format or range is imposed here.
     */
    private String directRate;
    private String divideRate;
    /**
     * Primitive int, so a level never set reads as 0, the same as an explicit 0.
     */
    private int identityLevel;
    private String identityName;
    private String indirectRate;
    /**
     * An int, while todayInviteNum, totalInviteNum and yesterdayInviteNum are Strings. Mixing them
     * needs conversion first.
     */
    private int inviteNum;
    private String inviteRewardRate;
    private String memberId;
    private String nickName;
    /**
     * Comparing or summing amounts requires parsing first. For example, "1.50" + "2" as Strings
     * gives "1.502", not 3.5.
     */
    private String todayAmount;
    private String todayInviteNum;
    private String totalInviteNum;
    private String yesterdayAmount;
    private String yesterdayInviteNum;
    
    public String getAvailableWithdrawal() {
        return availableWithdrawal;
    }
    
    public String getAvatar() {
        return avatar;
    }
    
    public String getDevId() {
        return devId;
    }
    
    public String getDirectNum() {
        return directNum;
    }
    
    public String getDirectRate() {
        return directRate;
    }
    
    public String getDivideRate() {
        return divideRate;
    }
    
    public int getIdentityLevel() {
        return identityLevel;
    }
    
    public String getIdentityName() {
        return identityName;
    }
    
    public String getIndirectRate() {
        return indirectRate;
    }
    
    public int getInviteNum() {
        return inviteNum;
    }
    
    public String getInviteRewardRate() {
        return inviteRewardRate;
    }
    
    public String getMemberId() {
        return memberId;
    }
    
    public String getNickName() {
        return nickName;
    }
    
    public String getTodayAmount() {
        return todayAmount;
    }
    
    public String getTodayInviteNum() {
        return todayInviteNum;
    }
    
    public String getTotalInviteNum() {
        return totalInviteNum;
    }
    
    public String getYesterdayAmount() {
        return yesterdayAmount;
    }
    
    public String getYesterdayInviteNum() {
        return yesterdayInviteNum;
    }
    
    public void setAvailableWithdrawal(String availableWithdrawal) {
        this.availableWithdrawal = availableWithdrawal;
    }
    
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    
    public void setDevId(String devId) {
        this.devId = devId;
    }
    
    public void setDirectNum(String directNum) {
        this.directNum = directNum;
    }
    
    public void setDirectRate(String directRate) {
        this.directRate = directRate;
    }
    
    public void setDivideRate(String divideRate) {
        this.divideRate = divideRate;
    }
    
    public void setIdentityLevel(int identityLevel) {
        this.identityLevel = identityLevel;
    }
    
    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }
    
    public void setIndirectRate(String indirectRate) {
        this.indirectRate = indirectRate;
    }
    
    public void setInviteNum(int inviteNum) {
        this.inviteNum = inviteNum;
    }
    
    public void setInviteRewardRate(String inviteRewardRate) {
        this.inviteRewardRate = inviteRewardRate;
    }
    
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
    
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    
    public void setTodayAmount(String todayAmount) {
        this.todayAmount = todayAmount;
    }
    
    public void setTodayInviteNum(String todayInviteNum) {
        this.todayInviteNum = todayInviteNum;
    }
    
    public void setTotalInviteNum(String totalInviteNum) {
        this.totalInviteNum = totalInviteNum;
    }
    
    public void setYesterdayAmount(String yesterdayAmount) {
        this.yesterdayAmount = yesterdayAmount;
    }
    
    public void setYesterdayInviteNum(String yesterdayInviteNum) {
        this.yesterdayInviteNum = yesterdayInviteNum;
    }
}
