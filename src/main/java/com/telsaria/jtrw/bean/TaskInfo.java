package com.telsaria.jtrw.bean;

/**
 * The user the task platform's gateway registered (the "result" of /api/gateway/user/save): its id on
 * the platform, the login token, and the names it was registered with.
 */
public class TaskInfo {
    public String id;
    public String token;
    public String thirdUserId;
    public String nickName;

    public void setId(String id) {
        this.id = id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
