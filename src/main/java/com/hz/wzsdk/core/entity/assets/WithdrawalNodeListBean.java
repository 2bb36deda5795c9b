package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean). GENERATED-BEAN
 */
public class WithdrawalNodeListBean implements Serializable {
    private boolean installPackage;
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public boolean isInstallPackage() {
        return installPackage;
    }

    public void setInstallPackage(boolean installPackage) {
        this.installPackage = installPackage;
    }

}
