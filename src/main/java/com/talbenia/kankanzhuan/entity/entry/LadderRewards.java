package com.talbenia.kankanzhuan.entity.entry;

import java.io.Serializable;

/** A step of the ladder reward: done after finishNum tasks. */
public class LadderRewards implements Serializable {
    private int finishStatus;
    private String coin;
    private int progressCount;
    private int finishNum;
    private int differFinishNum;
    private int differProgressCount;

    public int getFinishStatus() {
        return finishStatus;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public int getProgressCount() {
        return progressCount;
    }

    public int getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(int finishNum) {
        this.finishNum = finishNum;
    }

    public int getDifferFinishNum() {
        return differFinishNum;
    }

    public int getDifferProgressCount() {
        return differProgressCount;
    }
}
