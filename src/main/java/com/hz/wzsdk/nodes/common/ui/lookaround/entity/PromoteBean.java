/*
 * Holds one promoted entry and implements Serializable on top of AdAdapterBean. An entry carries
 * product fields (id, package, version, icon, name, download link) or function channel fields
 * (funcOpt, name, icon), and productType tells the views which set to act on. The class has only
 * getters and setters and does no checking.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.entity;

import com.hz.wzsdk.core.entity.AdAdapterBean;

import java.io.Serializable;

public class PromoteBean extends AdAdapterBean implements Serializable {
    /**
     * When the detail route is opened, appId is turned into a string with String.valueOf.
     */
    protected int appId;
    /**
     * The views compare only against 0: 0 routes by appId or package name, and every other value
     * routes through funcOpt.
     */
    protected int productType; // 0: 产品；1：跳转专用（调起某个Func）
    protected String description;
    protected String packageName;
    /**
     * Version code is held as a String, unlike the int appId.
     */
    protected String appVersionCode;
    protected String appVersionName;
    // 产品信息
    protected String appIcon;
    protected String appName;
    protected String appDownUrl;
    // 功能通道信息
    protected String funcOpt;
    protected String funcName;
    protected String funcIcon;

    public String getAppDownUrl() {
        return appDownUrl;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public int getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getDescription() {
        return description;
    }

    public String getFuncIcon() {
        return funcIcon;
    }

    public String getFuncName() {
        return funcName;
    }

    public String getFuncOpt() {
        return funcOpt;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getProductType() {
        return productType;
    }

    public void setAppDownUrl(String appDownUrl) {
        this.appDownUrl = appDownUrl;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFuncIcon(String funcIcon) {
        this.funcIcon = funcIcon;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public void setFuncOpt(String funcOpt) {
        this.funcOpt = funcOpt;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

}
