package com.drabevia.sdk.mduisdk;

import org.json.JSONObject;

/**
 * The CPA offer being tried: which app, since when and for how long, and how far its check got.
 * Status: 0 none, 1 trying (the app was opened or is downloading), 2 tried long enough, 3 left too early.
 */
public class CpaMonitorInfo {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_TRYING = 1;
    public static final int STATUS_DONE = 2;
    public static final int STATUS_TOO_SHORT = 3;

    private String taskId = "";
    private String packageName = "";
    private String versionCode = "";
    private String versionName = "";
    /** "H5" for a web offer, else the app offer's type. */
    private String appType = "";
    private int duration;
    private long startTime;
    private int status;
    private int lastStatus;
    private boolean reported;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId == null ? "" : taskId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName == null ? "" : packageName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode == null ? "" : versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName == null ? "" : versionName;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType == null ? "" : appType;
    }

    /** Seconds the app must be tried. */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLastStatus(int lastStatus) {
        this.lastStatus = lastStatus;
    }

    /** Whether the result went to the server (the page then gets it once more and the record is cleared). */
    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    /**
     * Seconds the trial still needs at the given time (0 when it is over or was never started).
     */
    public int remainingSeconds(long now) {
        if (startTime <= 0) {
            return 0;
        }
        long left = duration - (now - startTime) / 1000;
        return left > 0 ? (int) left : 0;
    }

    public JSONObject toJsonObject() {
        JSONObject o = new JSONObject();
        try {
            o.put("taskId", taskId);
            o.put("packageName", packageName);
            o.put("versionCode", versionCode);
            o.put("versionName", versionName);
            o.put("appType", appType);
            o.put("duration", duration);
            o.put("startTime", startTime);
            o.put("status", status);
            o.put("lastStatus", lastStatus);
            o.put("reported", reported);
        } catch (Exception ignored) {
        }
        return o;
    }

    /** The record as JSON text for the page's receiveCpaMonitorMsg('...'): no quote characters in it. */
    public String toJson() {
        return toJsonObject().toString().replace("'", "\\'");
    }

    /** The record as a JSON object literal for the page's tb618Result(...). */
    public String toJsonString() {
        return toJsonObject().toString();
    }

    public static CpaMonitorInfo fromJson(String json) {
        CpaMonitorInfo info = new CpaMonitorInfo();
        try {
            JSONObject o = new JSONObject(json);
            info.setTaskId(o.optString("taskId"));
            info.setPackageName(o.optString("packageName"));
            info.setVersionCode(o.optString("versionCode"));
            info.setVersionName(o.optString("versionName"));
            info.setAppType(o.optString("appType"));
            info.duration = o.optInt("duration");
            info.startTime = o.optLong("startTime");
            info.status = o.optInt("status");
            info.lastStatus = o.optInt("lastStatus");
            info.reported = o.optBoolean("reported");
        } catch (Exception ignored) {
        }
        return info;
    }
}
