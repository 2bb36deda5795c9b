package com.hz.task.sdk.bean;

import java.io.Serializable;

public class TaskDetailImage implements Serializable {

    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }
}
