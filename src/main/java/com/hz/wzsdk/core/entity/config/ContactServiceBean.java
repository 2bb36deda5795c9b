package com.hz.wzsdk.core.entity.config;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class ContactServiceBean implements Serializable {
    private String btnName;
    private int coreIncome;
    private String desce;
    private int entranceType;
    private String qrCode;
    private String url;

    public String getBtnName() {
        return btnName;
    }

    public int getCoreIncome() {
        return coreIncome;
    }

    public String getDesce() {
        return desce;
    }

    public int getEntranceType() {
        return entranceType;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
