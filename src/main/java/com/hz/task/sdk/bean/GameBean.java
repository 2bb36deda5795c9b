package com.hz.task.sdk.bean;

import com.hz.wzsdk.core.entity.AdAdapterBean;
import java.io.Serializable;

/**
 * Fields a collected task or game shares with the other task lists.
 */
public class GameBean extends AdAdapterBean implements Serializable {

    private int id;
    private String name;
    private String iconPath;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconPath() {
        return iconPath;
    }
}
