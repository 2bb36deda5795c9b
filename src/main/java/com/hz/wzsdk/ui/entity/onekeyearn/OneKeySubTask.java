package com.hz.wzsdk.ui.entity.onekeyearn;

import java.io.Serializable;
import java.util.List;

public class OneKeySubTask implements Serializable {
        private String xadId;

        public String getXadId() {
            return xadId;
        }

        private String rewardAmount;

        public String getRewardAmount() {
            return rewardAmount;
        }

        private String taskName;

        public String getTaskName() {
            return taskName;
        }


}
