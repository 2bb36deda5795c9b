/*
 * Holds a list of service entries, each describing either an app (id, name, version name and code)
 * or a function (name and icon), along with a product type and a collect id. It is plain
 * Serializable data with getters and setters and no logic of its own.
 */
package com.hz.wzsdk.nodes.common.ui.kefu.entry;

import java.io.Serializable;
import java.util.List;

public class KTZContactServiceBean implements Serializable {
    /**
     * The list starts null and stays null until setList is called, so callers must check it before
     * iterating.
     */
    private List<ServiceItem> list;

    public List<ServiceItem> getList() {
        return list;
    }

    public void setList(List<ServiceItem> list) {
        this.list = list;
    }

    /**
     * Nested as static so it can be built without an outer instance; it implements Serializable
     * because serializing the outer object also serializes every element of the list.
     */
    public static class ServiceItem implements Serializable {

        private String versionName;
        private String appName;
        private int appId;
        private int productType;
        private String funcName;
        private int versionCode;
        private int collectId;
        private String funcIcon;

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public int getAppId() {
            return appId;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public String getFuncName() {
            return funcName;
        }

        public String getAppName() {
            return appName;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setFuncName(String funcName) {
            this.funcName = funcName;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public void setFuncIcon(String funcIcon) {
            this.funcIcon = funcIcon;
        }

        public void setCollectId(int collectId) {
            this.collectId = collectId;
        }

        /**
         * Returns productType; there is no getter under that field's own name, so readers go
         * through getType.
         */
        public int getType() {
            return productType;
        }

        public int getCollectId() {
            return collectId;
        }

        public String getFuncIcon() {
            return funcIcon;
        }
    }
}
