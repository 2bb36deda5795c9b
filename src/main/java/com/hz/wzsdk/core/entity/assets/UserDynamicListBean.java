package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class UserDynamicListBean implements Serializable, com.hz.task.sdk.bean.HasList<UserDynamicListBean.UserDynamicBean> {
    private List<UserDynamicListBean.UserDynamicBean> list;

    public List<UserDynamicListBean.UserDynamicBean> getList() {
        return list;
    }

    public void setList(List<UserDynamicListBean.UserDynamicBean> list) {
        this.list = list;
    }

    public static class UserDynamicBean extends com.hz.wzsdk.core.entity.AdAdapterBean implements Serializable {
        private int appId;
        private String packageName;
        private String appIcon;
        private String appName;
        private String avatar;
        private String content;

        public int getAppId() {
            return appId;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }

}
