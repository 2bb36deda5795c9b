package com.drabevia.sdk.mduisdk.model;

import java.io.Serializable;

/** One CPA offer as the offer page describes it in its link: the app to try (package, download link, activities to open), how long to try it (duration, sign_duration seconds) and what it pays (price texts and amounts). */
public class OfferInfo implements Serializable {
    private String id;
    private String name;
    private String type;
    private String from;
    private String description;
    private String logo;
    private String packageName;
    private String downloadLink;
    private String downloadType;
    private String size;
    private String activities;
    private int isUpdateInstall;
    private int duration;
    private int signDuration;
    private String price;
    private String priceDeep;
    private double uprice;
    private double upriceAll;
    private double usignPriceTotal;
    private String signPriceTotalExdw;
    private String priceAllExdw;
    private double exchange;
    private String exdw;
    private String time;
    private int downloaded;
    private String guideImg;
    private String buttonName;
    private int autoDownload;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public void setDownloadType(String downloadType) {
        this.downloadType = downloadType;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getActivities() {
        return activities;
    }

    public void setActivities(String activities) {
        this.activities = activities;
    }

    public void setIsUpdateInstall(int isUpdateInstall) {
        this.isUpdateInstall = isUpdateInstall;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSignDuration() {
        return signDuration;
    }

    public void setSignDuration(int signDuration) {
        this.signDuration = signDuration;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceDeep(String priceDeep) {
        this.priceDeep = priceDeep;
    }

    public void setUprice(double uprice) {
        this.uprice = uprice;
    }

    public void setUpriceAll(double upriceAll) {
        this.upriceAll = upriceAll;
    }

    public void setUsignPriceTotal(double usignPriceTotal) {
        this.usignPriceTotal = usignPriceTotal;
    }

    public void setSignPriceTotalExdw(String signPriceTotalExdw) {
        this.signPriceTotalExdw = signPriceTotalExdw;
    }

    public void setPriceAllExdw(String priceAllExdw) {
        this.priceAllExdw = priceAllExdw;
    }

    public void setExchange(double exchange) {
        this.exchange = exchange;
    }

    public void setExdw(String exdw) {
        this.exdw = exdw;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setDownloaded(int downloaded) {
        this.downloaded = downloaded;
    }

    public void setGuideImg(String guideImg) {
        this.guideImg = guideImg;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setAutoDownload(int autoDownload) {
        this.autoDownload = autoDownload;
    }
    @Override
    public String toString() {
        return "OfferInfo{id=" + id + ", name=" + name + ", type=" + type + ", packageName=" + packageName
                + ", duration=" + duration + ", signDuration=" + signDuration + ", price=" + price
                + ", downloadLink=" + downloadLink + ", activities=" + activities + "}";
    }
}
