package com.hz.task.sdk.bean;

import java.io.Serializable;

/**
 * One finished step sent when a task is submitted.
 */
public class FinishYadBean implements Serializable {

    private int stepId;
    private String content;

    public void setStepId(int stepId) {
        this.stepId = stepId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
