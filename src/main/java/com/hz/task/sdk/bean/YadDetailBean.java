package com.hz.task.sdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A task's detail: its head info and the steps the user works through.
 */
public class YadDetailBean implements Serializable {

    private TaskFastDTO taskFast;
    private List<YadStepListDTO> yadStepList;

    public TaskFastDTO getTaskFast() {
        return taskFast;
    }

    public List<YadStepListDTO> getYadStepList() {
        return yadStepList;
    }

    public static class TaskFastDTO implements Serializable {
        private int adId;
        private int istId;
        private String name;
        private String iconPath;
        private String showAmount;
        private String description;
        private int status;
        private long lastTime;
        private int version;
        private int isCollect;

        /** 1 when the user has collected the task. */
        public int getIsCollect() {
            return isCollect;
        }

        public int getAdId() {
            return adId;
        }

        public String getName() {
            return name;
        }

        public String getIconPath() {
            return iconPath;
        }

        public String getShowAmount() {
            return showAmount;
        }

        public String getDescription() {
            return description;
        }

        public int getStatus() {
            return status;
        }

        public long getLastTime() {
            return lastTime;
        }

        public int getVersion() {
            return version;
        }
    }

    public static class YadStepListDTO implements Serializable {
        private int num;
        private int stepType;
        private String stepDesc;
        private String content;
        private String copyContent;
        private String exampleImgPath;
        private String imgPath;
        private String uploadImg;
        private String qrcode;
        private boolean enable;
        private boolean QREnable;
        private String packageName;

        /** The package a download step installs. */
        public String getPackageName() {
            return packageName;
        }

        public int getNum() {
            return num;
        }

        public int getStepType() {
            return stepType;
        }

        public String getStepDesc() {
            return stepDesc;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCopyContent() {
            return copyContent;
        }

        public String getExampleImgPath() {
            return exampleImgPath;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getUploadImg() {
            return uploadImg;
        }

        public String getQrcode() {
            return qrcode;
        }

        public boolean isEnable() {
            return enable;
        }

        public boolean isQREnable() {
            return QREnable;
        }
    }
}
