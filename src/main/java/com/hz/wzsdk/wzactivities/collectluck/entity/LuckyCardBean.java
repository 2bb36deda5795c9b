package com.hz.wzsdk.wzactivities.collectluck.entity;

import java.io.Serializable;

/**
 * One of the five luck cards (1 wan, 2 zhuan, 3 ji, 4 fu, 5 ka) and how many of it the user holds.
 */
public class LuckyCardBean implements Serializable {

    private int cardId;
    private int collectNum;

    public LuckyCardBean(int cardId, int collectNum) {
        this.cardId = cardId;
        this.collectNum = collectNum;
    }

    public int getCardId() {
        return cardId;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }
}
