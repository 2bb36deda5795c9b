package com.yj.obrovia.data;

/**
 * A task of the help-earn lists: id, title, what it pays, a short description, its icon and how many
 * places are left.
 */
public class ZbTaskInfoData {
    private String id;
    private String title;
    private String reward;
    private String desc;
    private String icon;
    private int remain;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getRemain() {
        return remain;
    }
}
