package com.hz.task.sdk.bean;

import java.io.Serializable;

public class TaskTag implements Serializable {

    private int code;
    private String label;

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
