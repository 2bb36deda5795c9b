package com.talbenia.kankanzhuan.entity.entry;

import java.io.Serializable;

/** A hall entry (banner) of the news home: 1 browse, 4 search, 5 fast app, 6 share, 7 inspire, 8 diandian. */
public class BannerTaskList implements Serializable {
    private String bannerId;
    private String title;
    private String subtitle;
    private String coin;
    private String image;
    private String h5Link;
    private int type;
    private int onLineSum;
    private String bannerKey;
    private String bannerPkg;
    private int skipFlag;
    private int track_position;

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getH5Link() {
        return h5Link;
    }

    public void setH5Link(String h5Link) {
        this.h5Link = h5Link;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOnLineSum() {
        return onLineSum;
    }

    public void setOnLineSum(int onLineSum) {
        this.onLineSum = onLineSum;
    }

    public String getBannerKey() {
        return bannerKey;
    }

    public void setBannerKey(String bannerKey) {
        this.bannerKey = bannerKey;
    }

    public String getBannerPkg() {
        return bannerPkg;
    }

    public void setBannerPkg(String bannerPkg) {
        this.bannerPkg = bannerPkg;
    }

    public int getSkipFlag() {
        return skipFlag;
    }

    public void setSkipFlag(int skipFlag) {
        this.skipFlag = skipFlag;
    }

    public int getTrack_position() {
        return track_position;
    }

    public void setTrack_position(int track_position) {
        this.track_position = track_position;
    }
}
