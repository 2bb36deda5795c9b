package com.hz.wzsdk.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class IpConfigBean implements Serializable {
    private List<IpConfigBean.IpConfig> list;

    public List<IpConfigBean.IpConfig> getList() {
        return list;
    }

    public void setList(List<IpConfigBean.IpConfig> list) {
        this.list = list;
    }

    public static class IpConfig implements Serializable {
        private String str;

        public String getStr() {
            return str;
        }

    }

}
