package com.talbenia.kankanzhuan.entity.event;

import java.io.Serializable;

/** A day of the sign-in week: flag 1 signed. */
public class SignEntity implements Serializable {
    private String coin;
    private int flag;
    private String dateStr;
    private int day;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
