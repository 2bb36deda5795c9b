package com.talbenia.kankanzhuan.entity.entry;

import java.io.Serializable;

/** How many tasks the user has left today. */
public class UserRemainderTaskInfo implements Serializable {
    private int remainderNum;
    private int totalNum;

    public int getRemainderNum() {
        return remainderNum;
    }

    public void setRemainderNum(int remainderNum) {
        this.remainderNum = remainderNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
