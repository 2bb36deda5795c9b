package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;
import java.util.List;

public class MultiFissionContactBean implements Serializable {
    private String avatar;
    private String groupQrCode;
    private String identityName;
    private String memberId;
    private String name;
    private String nickName;
    private String phone;
    private String qq;
    private String wechat;

    public String getAvatar() {
        return avatar;
    }

    public String getGroupQrCode() {
        return groupQrCode;
    }

    public String getIdentityName() {
        return identityName;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public String getWechat() {
        return wechat;
    }

}
