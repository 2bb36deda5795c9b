package com.hzapp.risk.sdk.entity;

import java.util.List;

/**
 * The package lists of the machine risk check: ordinary apps, "pg" apps and "xs" apps.
 */
public class AppCategoryBean {
    private List<String> normalPackageList;
    private List<String> pgPackageList;
    private List<String> xsPackageList;

    public List<String> getNormalPackageList() {
        return normalPackageList;
    }

    public List<String> getPgPackageList() {
        return pgPackageList;
    }

    public List<String> getXsPackageList() {
        return xsPackageList;
    }
}
