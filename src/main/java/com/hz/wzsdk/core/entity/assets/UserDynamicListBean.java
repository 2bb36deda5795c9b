package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean). GENERATED-BEAN
 */
public class UserDynamicListBean implements Serializable {
    private List<Object> list;

    public List<Object> getList() {
        return list;
    }

    public void setList(List<Object> list) {
        this.list = list;
    }

    public static class UserDynamicBean implements Serializable {
        private int appId;
        private int packageName;

        public int getAppId() {
            return appId;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public int getPackageName() {
            return packageName;
        }

        public void setPackageName(int packageName) {
            this.packageName = packageName;
        }

    }

}
