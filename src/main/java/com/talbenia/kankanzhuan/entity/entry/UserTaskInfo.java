package com.talbenia.kankanzhuan.entity.entry;

import java.io.Serializable;

/** The user coins. */
public class UserTaskInfo implements Serializable {
    private String coin;
    private String todayCoin;
    private String balance;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setTodayCoin(String todayCoin) {
        this.todayCoin = todayCoin;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
