package com.drabevia.sdk.mduisdk.model;

import java.io.Serializable;

/**
 * One outside (news reading) task as the task page hands it over: where it starts, how much reading it
 * asks for and the texts shown while it runs. Times are in seconds.
 */
public class MonitorEvent implements Serializable {
    public String url;
    public String taskId;
    public String taskType;
    public String price;
    /** Page title. */
    public String titleText;
    /** Articles to read. */
    public int newsCount;
    /** Seconds to stay on each article. */
    public int stayTime;
    /** Whether the page must be scrolled for an article to count. */
    public boolean isNeedScroll;
    /** url_monito: 0 counts from the first loaded page on. */
    public int pageType;
    /** 1 asks before leaving an unfinished task. */
    public int dialogSwitch;
    /** Text of that question (newsPageNum and outsideTaskPrice are filled in). */
    public String tipTemplate;
    /** 1 shows the bottom tip bar. */
    public int showBottomLayout;
    /** Bottom tip text replacing the built-in one. */
    public String tipText;
    /** Domains on which no reading is counted. */
    public String filterDomains = "";
    /** Domain check: after domainNumber articles the domain must change, then domainDuration applies. */
    public boolean checkDomain;
    public int domainEnabled;
    public int domainNumber;
    public int domainDuration;
    /** Toast when the domain did not change. */
    public String antiTip;
    /** Bottom tip once the domain check applies. */
    public String finishTip;
    /** Monitoring fields reported with each task event. */
    public String adSence;
    public String adSource;
    public int pageCount;
    public int pageTime;
    /** An outside link opened from the task page. */
    public String linkUrl;
    public String linkTitle;
}
