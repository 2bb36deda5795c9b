package com.hz.wzsdk.ui.entity.common;

import java.io.Serializable;

/** How many of today's tasks are finished (the task tab's badge). */
public class TaskFinishCount implements Serializable {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
