package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;
import java.util.List;

public class MultiFissionMyTeamBean implements Serializable {
    private String directTeamNum;
    private int identityLevel;
    private java.util.List<MyParentListBean> myParentList;
    private String teamNum;
    private String todayDirectNum;
    private String totalDirectNum;

    public String getDirectTeamNum() {
        return directTeamNum;
    }

    public int getIdentityLevel() {
        return identityLevel;
    }

    public java.util.List<MyParentListBean> getMyParentList() {
        return myParentList;
    }

    public String getTeamNum() {
        return teamNum;
    }

    public String getTodayDirectNum() {
        return todayDirectNum;
    }

    public String getTotalDirectNum() {
        return totalDirectNum;
    }


    public static class MyParentListBean implements Serializable {
        private String avatar;
        private int identityLevel;
        private String identityName;
        private String memberId;
        private String nickName;

        public String getAvatar() {
            return avatar;
        }

        public int getIdentityLevel() {
            return identityLevel;
        }

        public String getIdentityName() {
            return identityName;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getNickName() {
            return nickName;
        }

    }
}
