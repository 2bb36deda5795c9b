/*
 * Serializable holder that repeats the member fields of MultiFissionInfoBean and adds current and
 * target figures with next-level rates. The additions are currentReachAmount against reachAmount,
 * currentReachNum against reachNum, currentTeamNum against teamNum, three int flags, and next-rate
 * strings. Accessors are plain, so any comparison of current against target values, such as
 * progress, is left to callers.
 */
package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

public class MultiFissionInfoRuleBean implements Serializable {
    
    private String avatar;
    /**
     * Reach amounts are doubles. Progress such as currentReachAmount / reachAmount gives 30.0 /
     * 100.0 = 0.3. A reachAmount of 0 yields Infinity, or NaN when both are 0, rather than an
     * exception, so callers must guard it.
     */
    private double currentReachAmount;
    /**
     * Int counts pair with reachNum and teamNum. Integer division truncates (currentReachNum 3 /
     * reachNum 4 gives 0) and throws ArithmeticException when the divisor is 0, so cast to double
     * or check first.
     */
    private int currentReachNum;
    private int currentTeamNum;
    private String devId;
    /**
     * An int here but a String in MultiFissionInfoBean and MultiFissionInviteRecommendListBean, so
     * values cannot move between these beans without conversion.
     */
    private int directNum;
    private String directRate;
    /**
     * A separate int from currentTeamNum and teamNum; no relation among the three is enforced.
     */
    private int directTeamNum;
    private String divideRate;
    private int identityLevel;
    private String identityName;
    private String indirectRate;
    private String inviteRewardRate;
    /**
     * isNextWelfare, isShowCondition and isWelfare are ints, not booleans. Nothing here limits
     * them to 0 and 1, and an unset flag reads as 0.
     */
    private int isNextWelfare;
    private int isShowCondition;
    private int isWelfare;
    private String memberId;
    /**
     * The next-rate Strings are stored independently of directRate, divideRate and indirectRate.
     * No ordering between current and next values is checked.
     */
    private String nextDirectRate;
    private String nextDivideRate;
    private String nextIndirectRate;
    private String nickName;
    private double reachAmount;
    private int reachNum;
    private int teamNum;
    
    public String getAvatar() {
        return avatar;
    }
    
    public double getCurrentReachAmount() {
        return currentReachAmount;
    }
    
    public int getCurrentReachNum() {
        return currentReachNum;
    }
    
    public int getCurrentTeamNum() {
        return currentTeamNum;
    }
    
    public String getDevId() {
        return devId;
    }
    
    public int getDirectNum() {
        return directNum;
    }
    
    public String getDirectRate() {
        return directRate;
    }
    
    public int getDirectTeamNum() {
        return directTeamNum;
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
    
    public String getInviteRewardRate() {
        return inviteRewardRate;
    }
    
    /**
     * Despite the is-prefix, this is a plain getter returning the int field, not a boolean
     * accessor.
     */
    public int getIsNextWelfare() {
        return isNextWelfare;
    }
    
    public int getIsShowCondition() {
        return isShowCondition;
    }
    
    public int getIsWelfare() {
        return isWelfare;
    }
    
    public String getMemberId() {
        return memberId;
    }
    
    public String getNextDirectRate() {
        return nextDirectRate;
    }
    
    public String getNextDivideRate() {
        return nextDivideRate;
    }
    
    public String getNextIndirectRate() {
        return nextIndirectRate;
    }
    
    public String getNickName() {
        return nickName;
    }
    
    public double getReachAmount() {
        return reachAmount;
    }
    
    public int getReachNum() {
        return reachNum;
    }
    
    public int getTeamNum() {
        return teamNum;
    }
    
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    
    public void setCurrentReachAmount(double currentReachAmount) {
        this.currentReachAmount = currentReachAmount;
    }
    
    public void setCurrentReachNum(int currentReachNum) {
        this.currentReachNum = currentReachNum;
    }
    
    public void setCurrentTeamNum(int currentTeamNum) {
        this.currentTeamNum = currentTeamNum;
    }
    
    public void setDevId(String devId) {
        this.devId = devId;
    }
    
    public void setDirectNum(int directNum) {
        this.directNum = directNum;
    }
    
    public void setDirectRate(String directRate) {
        this.directRate = directRate;
    }
    
    public void setDirectTeamNum(int directTeamNum) {
        this.directTeamNum = directTeamNum;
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
    
    public void setInviteRewardRate(String inviteRewardRate) {
        this.inviteRewardRate = inviteRewardRate;
    }
    
    public void setIsNextWelfare(int isNextWelfare) {
        this.isNextWelfare = isNextWelfare;
    }
    
    public void setIsShowCondition(int isShowCondition) {
        this.isShowCondition = isShowCondition;
    }
    
    public void setIsWelfare(int isWelfare) {
        this.isWelfare = isWelfare;
    }
    
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
    
    public void setNextDirectRate(String nextDirectRate) {
        this.nextDirectRate = nextDirectRate;
    }
    
    public void setNextDivideRate(String nextDivideRate) {
        this.nextDivideRate = nextDivideRate;
    }
    
    public void setNextIndirectRate(String nextIndirectRate) {
        this.nextIndirectRate = nextIndirectRate;
    }
    
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    
    public void setReachAmount(double reachAmount) {
        this.reachAmount = reachAmount;
    }
    
    public void setReachNum(int reachNum) {
        this.reachNum = reachNum;
    }
    
    public void setTeamNum(int teamNum) {
        this.teamNum = teamNum;
    }
}
