package com.talbenia.kankanzhuan.entity.entry;

import java.io.Serializable;

/** Coins earned in the banner hall since last shown. */
public class BannerCoins implements Serializable {
    private int coinCount;

    public int getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }
}
