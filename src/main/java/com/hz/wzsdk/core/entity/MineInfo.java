package com.hz.wzsdk.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class MineInfo implements Serializable {
    private int alipayBind;
    private float amount;
    private String avatar;
    private String chUuid;
    private int checkAmount;
    private String devId;
    private int exchangeGold;
    private String exchangeRule;
    private String extUuid;
    private int gold;
    private String levelDesc;
    private String masterId;
    private String memberId;
    private String mobile;
    private String nickName;
    private int platTotalReward;
    private int reward;
    private String showAmount;
    private String showGold;
    private int totalReward;
    private String unionId;
    private String userId;
    private String userLevelName;
    private String userName;
    private int wxBind;

    public int getAlipayBind() {
        return alipayBind;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getChUuid() {
        return chUuid;
    }

    public int getCheckAmount() {
        return checkAmount;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getExchangeGold() {
        return exchangeGold;
    }

    public String getExchangeRule() {
        return exchangeRule;
    }

    public String getExtUuid() {
        return extUuid;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getLevelDesc() {
        return levelDesc;
    }

    public String getMasterId() {
        return masterId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getPlatTotalReward() {
        return platTotalReward;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public String getShowAmount() {
        return showAmount;
    }

    public void setShowAmount(String showAmount) {
        this.showAmount = showAmount;
    }

    public String getShowGold() {
        return showGold;
    }

    public void setShowGold(String showGold) {
        this.showGold = showGold;
    }

    public int getTotalReward() {
        return totalReward;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserLevelName() {
        return userLevelName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getWxBind() {
        return wxBind;
    }

    public void setWxBind(int wxBind) {
        this.wxBind = wxBind;
    }

}
