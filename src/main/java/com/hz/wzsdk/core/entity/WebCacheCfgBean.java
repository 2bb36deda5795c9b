package com.hz.wzsdk.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class WebCacheCfgBean implements Serializable {
    private List<WebCacheCfgBean.ItemCacheCfgBean> h5Config;

    public List<WebCacheCfgBean.ItemCacheCfgBean> getH5Config() {
        return h5Config;
    }

    public static class ItemCacheCfgBean implements Serializable {
        private List<String> cacheApiPath;
        private String h5Url;

        public List<String> getCacheApiPath() {
            return cacheApiPath;
        }

        public String getH5Url() {
            return h5Url;
        }

    }

}
