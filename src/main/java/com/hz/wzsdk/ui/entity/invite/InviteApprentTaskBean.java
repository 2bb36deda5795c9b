package com.hz.wzsdk.ui.entity.invite;

import java.io.Serializable;
import java.util.List;

public class InviteApprentTaskBean implements Serializable {
    private List<ApprentTaskItem> list;

    public List<ApprentTaskItem> getList() {
        return list;
    }


    public static class ApprentTaskItem implements Serializable {
        private String name;
        private float rewardAmount;
        private int status;

        public String getName() {
            return name;
        }

        public float getRewardAmount() {
            return rewardAmount;
        }

        public int getStatus() {
            return status;
        }

    }
}
