/*
 * Holds one task's settings as plain values: texts such as guide, icon, url, price and name, and
 * ints for counts, switches and the domain settings. Each accessor stores or returns its field as
 * given, with no check, so null strings and negative ints pass through unchanged. The toString
 * text labels fields with underscored keys such as task_type and is_check_domain rather than the
 * Java names. The checkDomain value is read two ways: isCheckDomain reduces it to whether it
 * equals 1, and getDomainEnabled returns it as stored.
 */
package com.drabevia.sdk.mduisdk.jsbridge;

public class OutsideTaskBean {
    /**
     * No constructor is declared, so every string starts as null and every int as 0 until its
     * setter runs.
     */
    private String guide;
    private String icon;
    private String url;
    private int readtimes;
    private int duration;
    private int slideingEvent;
    private int urlMonitor;
    private int status;
    private String senceCode;
    /**
     * taskId and taskType lead the toString text even though they are declared further down.
     */
    private int taskId;
    private String price;
    private String putTimeEnd;
    private String label;
    private String name;
    private int taskType;
    private int dialogSwitch;
    private String dialogMsg;
    private int bottomTipSwitch;
    private String bottomTipMsg;
    private int domainNumber;
    private String domainToast;
    private String domainBottomTip;
    private int domainDuration;
    /**
     * Only the value 1 counts as on for isCheckDomain; 0, 2 or -1 all read as off there, while
     * getDomainEnabled still returns them unchanged.
     */
    private int checkDomain;
    public void setGuide(String guide) {
        this.guide = guide;
    }
    public void setSlideingEvent(int slideingEvent) {
        this.slideingEvent = slideingEvent;
    }
    public void setDialogSwitch(int dialogSwitch) {
        this.dialogSwitch = dialogSwitch;
    }

    public int getSlideingEvent() {
        return slideingEvent;
    }


    public void setDomainDuration(int domainDuration) {
        this.domainDuration = domainDuration;
    }


    public String getPutTimeEnd() {
        return putTimeEnd;
    }


    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
    public int getDomainDuration() {
        return domainDuration;
    }

    public int getDuration() {
        return duration;
    }


    public String getBottomTipMsg() {
        return bottomTipMsg;
    }


    public String getSenceCode() {
        return senceCode;
    }
    public int getDialogSwitch() {
        return dialogSwitch;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public void setPrice(String price) {
        this.price = price;
    }
    public void setBottomTipSwitch(int bottomTipSwitch) {
        this.bottomTipSwitch = bottomTipSwitch;
    }


    public void setUrl(String url) {
        this.url = url;
    }


    public void setStatus(int status) {
        this.status = status;
    }



    public void setDomainToast(String domainToast) {
        this.domainToast = domainToast;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }


    public int getDomainNumber() {
        return domainNumber;
    }
    public int getBottomTipSwitch() {
        return bottomTipSwitch;
    }

    public void setBottomTipMsg(String bottomTipMsg) {
        this.bottomTipMsg = bottomTipMsg;
    }

    /**
     * The stored int is kept as it arrived, so this test is made on each call rather than when the
     * value is set.
     */
    public boolean isCheckDomain() {
        // Example: after setCheckDomain(2) this returns false, while getDomainEnabled returns 2.
        return checkDomain==1;
    }

    public void setUrlMonitor(int urlMonitor) {
        this.urlMonitor = urlMonitor;
    }

    public void setPutTimeEnd(String putTimeEnd) {
        this.putTimeEnd = putTimeEnd;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getDomainBottomTip() {
        return domainBottomTip;
    }

    public String getPrice() {
        return price;
    }

    public int getUrlMonitor() {
        return urlMonitor;
    }

    public String getUrl() {
        return url;
    }

    public String getDomainToast() {
        return domainToast;
    }

    public String getIcon() {
        return icon;
    }

    public String getGuide() {
        return guide;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }


    public void setDomainBottomTip(String domainBottomTip) {
        this.domainBottomTip = domainBottomTip;
    }


    /**
     * Any int is accepted here; the reduction to a yes or no happens only when isCheckDomain reads
     * it.
     */
    public void setCheckDomain(int checkDomain) {
        this.checkDomain = checkDomain;
    }

    public void setDomainNumber(int domainNumber) {
        this.domainNumber = domainNumber;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getDialogMsg() {
        return dialogMsg;
    }

    public int getReadtimes() {
        return readtimes;
    }

    public void setReadtimes(int readtimes) {
        this.readtimes = readtimes;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setSenceCode(String senceCode) {
        this.senceCode = senceCode;
    }

    @Override
    public String toString() {
        // Built by string concatenation, so a null string field prints as the word null inside
        // quotes, for example guide='null', and ints print in decimal.
        return "OutsideTaskBean{" +
                "taskId=" + taskId +
                ", task_type=" + taskType +
                ", guide='" + guide + '\'' +
                ", icon='" + icon + '\'' +
                ", url='" + url + '\'' +
                ", readtimes=" + readtimes +
                ", duration=" + duration +
                ", slideing_event=" + slideingEvent +
                ", url_monitor=" + urlMonitor +
                ", status=" + status +
                ", sence_code='" + senceCode + '\'' +
                ", price='" + price + '\'' +
                ", put_time_end='" + putTimeEnd + '\'' +
                ", label='" + label + '\'' +
                ", name='" + name + '\'' +
                ", dialog_switch=" + dialogSwitch +
                ", dialog_msg='" + dialogMsg + '\'' +
                ", bottom_tip_switch=" + bottomTipSwitch +
                ", bottom_tip_msg='" + bottomTipMsg + '\'' +
                ", domain_number=" + domainNumber +
                ", domain_toast='" + domainToast + '\'' +
                ", domain_bottom_tip='" + domainBottomTip + '\'' +
                ", domain_duration=" + domainDuration +
                ", is_check_domain=" + checkDomain +
                '}';
    }

    public void setDialogMsg(String dialogMsg) {
        this.dialogMsg = dialogMsg;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The raw is_check_domain value as the server sent it (isCheckDomain() tells only whether it is 1).
     */
    public int getDomainEnabled() {
        return checkDomain;
    }
}
