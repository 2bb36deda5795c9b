package com.hz.wzsdk.core.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class AntiFraudBean implements Serializable {
    private List<String> contents;
    private String title;

    public List<String> getContents() {
        return contents;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
