package com.hz.task.sdk.bean;

import java.io.Serializable;

/**
 * Answer to grabbing a task: the time left to finish it.
 */
public class GrapSuccess implements Serializable {

    private long lastTime;

    public long getLastTime() {
        return lastTime;
    }
}
