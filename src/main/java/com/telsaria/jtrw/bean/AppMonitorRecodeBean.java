package com.telsaria.jtrw.bean;

/**
 * One stretch of a monitored app trial: which app, when it was seen opened, and for how many seconds it
 * ran.
 */
public class AppMonitorRecodeBean {
    public String packageName;
    public long openAppTime;
    public long runTime;

    public AppMonitorRecodeBean() {
    }

    public AppMonitorRecodeBean(String packageName, long openAppTime) {
        this.packageName = packageName;
        this.openAppTime = openAppTime;
    }
}
