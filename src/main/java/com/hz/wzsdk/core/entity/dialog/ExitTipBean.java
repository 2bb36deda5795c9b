package com.hz.wzsdk.core.entity.dialog;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class ExitTipBean implements Serializable {
    private String achieveTaskNoCompleteNum;
    private String availableAmount;
    private String availableGold;
    private String everydayTaskNoCompleteNum;
    private String newerNoCompleteTaskNum;
    private String signConfigAmount;
    private String todayGetAmount;
    private String todayGetGold;
    private String todayWithdrawBalanceAmount;

    public String getAchieveTaskNoCompleteNum() {
        return achieveTaskNoCompleteNum;
    }

    public void setAchieveTaskNoCompleteNum(String achieveTaskNoCompleteNum) {
        this.achieveTaskNoCompleteNum = achieveTaskNoCompleteNum;
    }

    public String getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(String availableAmount) {
        this.availableAmount = availableAmount;
    }

    public String getAvailableGold() {
        return availableGold;
    }

    public void setAvailableGold(String availableGold) {
        this.availableGold = availableGold;
    }

    public String getEverydayTaskNoCompleteNum() {
        return everydayTaskNoCompleteNum;
    }

    public void setEverydayTaskNoCompleteNum(String everydayTaskNoCompleteNum) {
        this.everydayTaskNoCompleteNum = everydayTaskNoCompleteNum;
    }

    public String getNewerNoCompleteTaskNum() {
        return newerNoCompleteTaskNum;
    }

    public void setNewerNoCompleteTaskNum(String newerNoCompleteTaskNum) {
        this.newerNoCompleteTaskNum = newerNoCompleteTaskNum;
    }

    public String getSignConfigAmount() {
        return signConfigAmount;
    }

    public void setSignConfigAmount(String signConfigAmount) {
        this.signConfigAmount = signConfigAmount;
    }

    public String getTodayGetAmount() {
        return todayGetAmount;
    }

    public void setTodayGetAmount(String todayGetAmount) {
        this.todayGetAmount = todayGetAmount;
    }

    public String getTodayGetGold() {
        return todayGetGold;
    }

    public void setTodayGetGold(String todayGetGold) {
        this.todayGetGold = todayGetGold;
    }

    public String getTodayWithdrawBalanceAmount() {
        return todayWithdrawBalanceAmount;
    }

    public void setTodayWithdrawBalanceAmount(String todayWithdrawBalanceAmount) {
        this.todayWithdrawBalanceAmount = todayWithdrawBalanceAmount;
    }

}
