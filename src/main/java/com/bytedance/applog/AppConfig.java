/*
 * Holds the settings an SDK instance is built from: an app id and channel required at
 * construction, plus many public fields that setters and getters read and write one to one. Most
 * setters return this so calls can be chained, while some return void and must be separate
 * statements. Every field is public and unsynchronized, so code can write it directly and bypass
 * the setters, including the emptiness handling in setUuidIfPresent and setDbNameIfPresent. Among
 * the getters, only getDbName computes a value, and getDataSource returns a constant null.
 */
package com.bytedance.applog;

import android.accounts.Account;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.exposure.ExposureFilter;
import com.bytedance.applog.network.Interceptor2;
import com.bytedance.bdtracker.AppUtils;
import com.bytedance.bdtracker.DataSource;

import java.util.List;
import java.util.Map;

/**
 * Config instance for SDK.
 */
public class AppConfig {
    /**
     * Each required argument's emptiness, per TextUtils.isEmpty (true for both null and ""), is
     * handed to AppUtils.checkArgument with its message before any field is assigned; appId is
     * checked before channel.
     */
    public AppConfig(@NonNull String appId, @NonNull String channel) {
        AppUtils.checkArgument(TextUtils.isEmpty(appId), "App id must not be empty!");
        AppUtils.checkArgument(TextUtils.isEmpty(channel), "Channel must not be empty!");
        this.appId = appId;
        this.channel = channel;
    }

    /**
     * Fields from here through tenantName take Java defaults (null, false or 0) until set; for
     * example pageSize and timeout read 0 and getAdTags returns null before their setters run.
     */
    public Map<String, Object> headers;
    public Region2 region;
    public boolean channelSet;
    public String deviceId;
    public String ssid;
    public String appName;
    public String subChannel;
    public String sdkVersion;
    public boolean encryptEnabled;
    public String dbName;
    public String uuid;
    public String versionName;
    public String aliasId;
    public String aliasName;
    public boolean forceStrategyBlocked;
    public IdProvider securityConfig;
    public int sessionType;
    public NovelEventCodes.Events.ValueFilter.Callback2 callback;
    public int timeout;
    public String reportUrl;
    public int pageSize;
    public ParamConfig paramConfig;
    public DeviceInfo2 deviceInfo;
    public String secretKey;
    public boolean sendOnStart;
    public Account account;
    public Interceptor2 networkInterceptor;
    public boolean debugEnabled;
    public boolean testMode;
    public List<String> adTags;
    public String routeTag;
    public String buildChannel;
    public String tenantName;
    /**
     * Fields from here down carry explicit initial values: switches such as cloudEnabled,
     * batchEnabled, dedupEnabled, uploadEnabled and autoTrack start true, while paused, debugLog
     * and gameMode start false, and mode starts at 0.
     */
    public boolean cloudEnabled = true;
    public boolean debugLog = false;
    public int mode = 0;
    public boolean batchEnabled = true;
    public boolean immediateFlush = false;
    public boolean dedupEnabled = true;
    public boolean uploadEnabled = true;
    public boolean crashReport = true;
    public boolean autoTrack = true;
    public boolean mainProcessOnly = true;
    public boolean profileEnabled = false;
    public boolean visualizeEnabled = false;
    public boolean ignoreImpression = false;
    public boolean forceCheck = false;
    public boolean paused = false;
    public boolean abEnabled = true;
    public ValueFilter filterInterceptor = null;
    public String dbCustomName = null;
    public String customHeader = null;
    public boolean cacheEnabled = true;
    public boolean sdkSuspended = false;
    public boolean lowPower = false;
    public boolean autoEvent = true;
    public boolean checkUpdate = true;
    public boolean rangeEnabled = true;
    public boolean ignoreClick = false;
    public ExposureFilter exposureListener = null;
    public boolean fallbackEnabled = false;
    public boolean gameMode = false;
    public boolean encryptOn = false;
    /**
     * Assigned in the constructor; appId is also read by getDbName's fallback on every call, so a
     * later change to it changes the default database name returned.
     */
    public String appId;
    public String channel;

    public void setCheckUpdate(boolean checkUpdate) {
        this.checkUpdate = checkUpdate;
    }

    public void setRangeEnabled(boolean enabled) {
        rangeEnabled = enabled;
    }

    public String getUuid() {
        return uuid;
    }

    public void setBatchEnabled(boolean enabled) {
        this.batchEnabled = enabled;
    }

    public void setAutoEvent(boolean enabled) {
        autoEvent = enabled;
    }

    public boolean isAutoEvent() {
        return autoEvent;
    }

    public boolean isIgnoreImpression() {
        return ignoreImpression;
    }

    /**
     * Stored as given, including null or empty; this field is separate from dbName and getDbName
     * does not consult it.
     */
    public AppConfig setDbCustomName(String dbCustomName) {
        this.dbCustomName = dbCustomName;
        return this;
    }

    public AppConfig setCustomHeader(String customHeader) {
        this.customHeader = customHeader;
        return this;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public void setDedupEnabled(boolean enabled) {
        dedupEnabled = enabled;
    }

    public DeviceInfo2 getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Returns the list reference passed to setAdTags, not a copy, so later changes to that list
     * show up here; null until set.
     */
    @Nullable
    public List<String> getAdTags() {
        return adTags;
    }

    public AppConfig setDebugLog(boolean enabled) {
        this.debugLog = enabled;
        return this;
    }

    public boolean isDebugLog() {
        return debugLog;
    }

    public boolean isLowPower() {
        return lowPower;
    }

    public int getMode() {
        return mode;
    }

    public void setSecurityConfig(IdProvider idProvider) {
        securityConfig = idProvider;
    }

    @NonNull
    public AppConfig setEncryptEnabled(boolean encryptEnabled) {
        this.encryptEnabled = encryptEnabled;
        return this;
    }

    public boolean isEncryptEnabled() {
        return encryptEnabled;
    }

    /**
     * Writes forceStrategyBlocked, which isForceStrategyBlocked reports; debugEnabled and debugLog
     * are left untouched.
     */
    public AppConfig setDebugMode(boolean forceStrategyBlocked) {
        this.forceStrategyBlocked = forceStrategyBlocked;
        return this;
    }

    public AppConfig setCallback(NovelEventCodes.Events.ValueFilter.Callback2 callback) {
        this.callback = callback;
        return this;
    }

    public NovelEventCodes.Events.ValueFilter.Callback2 getCallback() {
        return callback;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setImmediateFlush(boolean immediateFlush) {
        this.immediateFlush = immediateFlush;
    }

    /**
     * sdkSuspended and paused are separate flags with separate readers; pause and resume do not
     * change this one.
     */
    public void setSdkSuspended(boolean suspended) {
        this.sdkSuspended = suspended;
    }

    public boolean isSdkSuspended() {
        return sdkSuspended;
    }

    public AppConfig setVisualizeEnabled(boolean enabled) {
        visualizeEnabled = enabled;
        return this;
    }

    @NonNull
    public AppConfig setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public AppConfig setIgnoreImpression(boolean ignoreImpression) {
        this.ignoreImpression = ignoreImpression;
        return this;
    }

    public Region2 getRegion() {
        return region;
    }

    public Account getAccount() {
        return account;
    }

    public AppConfig setAccount(Account account) {
        this.account = account;
        return this;
    }

    public AppConfig setTenantName(String tenantName) {
        this.tenantName = tenantName;
        return this;
    }

    public String getTenantName() {
        return tenantName;
    }

    public AppConfig setAliasName(String aliasName) {
        this.aliasName = aliasName;
        return this;
    }

    public boolean isForceStrategyBlocked() {
        return forceStrategyBlocked;
    }

    public boolean isVisualizeEnabled() {
        return visualizeEnabled;
    }

    public AppConfig setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    @NonNull
    public AppConfig setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public AppConfig setNetworkInterceptor(Interceptor2 interceptor) {
        this.networkInterceptor = interceptor;
        return this;
    }

    public AppConfig setMainProcessOnly(boolean mainProcessOnly) {
        this.mainProcessOnly = mainProcessOnly;
        return this;
    }

    public boolean isCloudEnabled() {
        return cloudEnabled;
    }

    public boolean isProfileEnabled() {
        return profileEnabled;
    }

    public AppConfig setProfileEnabled(boolean profileEnabled) {
        this.profileEnabled = profileEnabled;
        return this;
    }

    public AppConfig setAdTags(List<String> adTag) {
        this.adTags = adTag;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isUploadEnabled() {
        return uploadEnabled;
    }

    public AppConfig setForceCheck(boolean forceCheck) {
        this.forceCheck = forceCheck;
        return this;
    }

    /**
     * pause and resume each assign a fixed value and return this, so calling either twice has the
     * same effect as calling it once.
     */
    public AppConfig resume() {
        this.paused = false;
        return this;
    }

    /**
     * Returns the same map reference stored by setHeaders, with no copy made; null until set.
     */
    public Map<String, Object> getHeaders() {
        return headers;
    }

    public AppConfig pause() {
        this.paused = true;
        return this;
    }

    public String getDbCustomName() {
        return dbCustomName;
    }

    public String getCustomHeader() {
        return customHeader;
    }

    public Interceptor2 getNetworkInterceptor() {
        return networkInterceptor;
    }

    public boolean isCrashReport() {
        return crashReport;
    }

    public boolean isIgnoreClick() {
        return ignoreClick;
    }

    public AppConfig setSecretKey(String secretKey) {
        this.secretKey = secretKey;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    @NonNull
    public AppConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public AppConfig setHeaders(Map<String, Object> headers) {
        this.headers = headers;
        return this;
    }

    public String getRouteTag() {
        return routeTag;
    }

    public AppConfig setRegion(Region2 region) {
        this.region = region;
        return this;
    }

    public boolean isMainProcessOnly() {
        return mainProcessOnly;
    }

    /**
     * Empty values are ignored.
     *
     * @param uuid user uuid in your app
     * @return AppConfig
     */
    public AppConfig setUuidIfPresent(String uuid) {
        // Both null and "" leave any earlier uuid in place; e.g. setUuidIfPresent("u1") then
        // setUuidIfPresent("") keeps "u1".
        if (!TextUtils.isEmpty(uuid)) {
            this.uuid = uuid;
        }
        return this;
    }

    /**
     * Set a custom name for local DB.
     * <p>
     * If set, this name will be used instead of default one.
     *
     * @param dbName local DB name
     * @return AppConfig
     */
    public AppConfig setDbNameIfPresent(String dbName) {
        // Once a non-empty name is stored, getDbName returns it instead of the derived name;
        // passing null or "" later keeps the old value, so the derived name does not come back
        // this way.
        if (!TextUtils.isEmpty(dbName)) {
            this.dbName = dbName;
        }
        return this;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    /**
     * The given data source is ignored.
     *
     * @param dataSource custom data source
     * @return AppConfig
     */
    public AppConfig setDataSource(DataSource dataSource) {
        // Nothing is stored, so getDataSource still returns null afterward; returning this only
        // keeps chained calls working.
        return this;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public AppConfig setCloudEnabled(boolean cloudEnabled) {
        this.cloudEnabled = cloudEnabled;
        return this;
    }

    public boolean isRangeEnabled() {
        return rangeEnabled;
    }

    public AppConfig setSubChannel(String subChannel) {
        this.subChannel = subChannel;
        return this;
    }

    public boolean isForceCheck() {
        return forceCheck;
    }

    public ValueFilter getFilterInterceptor() {
        return filterInterceptor;
    }

    /**
     * Single-method callback that takes an array of strings and returns a boolean; an instance is
     * kept in filterInterceptor, which stays null unless setFilterInterceptor is called.
     */
    public interface ValueFilter {
        boolean accept(String[] values);
    }

    public AppConfig setFilterInterceptor(ValueFilter filterInterceptor) {
        this.filterInterceptor = filterInterceptor;
        return this;
    }

    /**
     * Becomes true through setSdkVersion or a direct field write; setChannel does not change it.
     */
    public boolean isChannelSet() {
        return channelSet;
    }

    public void setAutoTrack(boolean autoTrack) {
        this.autoTrack = autoTrack;
    }

    public AppConfig setSessionType(int sessionType) {
        this.sessionType = sessionType;
        return this;
    }

    public ParamConfig getParamConfig() {
        return paramConfig;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public boolean isBatchEnabled() {
        return batchEnabled;
    }

    public boolean isImmediateFlush() {
        return immediateFlush;
    }

    /**
     * Returns null on every call, whatever was passed to setDataSource.
     */
    public DataSource getDataSource() {
        return null;
    }

    /**
     * Any int is accepted, including zero or negative, and getTimeout returns it unchanged; the
     * field reads 0 until set.
     */
    public AppConfig setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * debugEnabled, debugLog and forceStrategyBlocked are three independent flags; this setter
     * changes only the first.
     */
    public void setDebugEnabled(boolean enabled) {
        this.debugEnabled = enabled;
    }

    public boolean isCheckUpdate() {
        return checkUpdate;
    }

    public AppConfig setVersionName(String implVersionName) {
        versionName = implVersionName;
        return this;
    }

    public String getSsid() {
        return ssid;
    }

    public AppConfig setBuildChannel(String buildChannel) {
        this.buildChannel = buildChannel;
        return this;
    }

    public AppConfig setRouteTag(String routeTag) {
        this.routeTag = routeTag;
        return this;
    }

    public boolean isAbEnabled() {
        return abEnabled;
    }

    public AppConfig setAbEnabled(boolean abEnabled) {
        this.abEnabled = abEnabled;
        return this;
    }

    public IdProvider getSecurityConfig() {
        return securityConfig;
    }

    public void setCrashReport(boolean crashReport) {
        this.crashReport = crashReport;
    }

    /**
     * Stores the value with no range check; getMode returns it unchanged, and it reads 0 until
     * set.
     */
    @NonNull
    public AppConfig setMode(int mode) {
        this.mode = mode;
        return this;
    }

    // Shortcut for setMode(1).
    public AppConfig setModeToOne() {
        mode = 1;
        return this;
    }

    public boolean isAutoTrack() {
        return autoTrack;
    }

    public boolean isPaused() {
        return paused;
    }

    // Also marks the channel as explicitly set.
    public void setSdkVersion(String sdkVersion) {
        // channelSet becomes true even when sdkVersion is null or empty, and no method in this
        // class sets it back to false.
        channelSet = true;
        this.sdkVersion = sdkVersion;
    }

    public boolean isGameMode() {
        return gameMode;
    }

    public ExposureFilter getExposureListener() {
        return exposureListener;
    }

    /**
     * Replaces region with whatever Region2.fromCode returns for the code, overwriting any value
     * from setRegion; getRegion then returns that result.
     */
    public AppConfig setRegionByCode(int region) {
        this.region = Region2.fromCode(region);
        return this;
    }

    public AppConfig setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setUploadEnabled(boolean uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
    }

    public void setIgnoreClick(boolean ignoreClick) {
        this.ignoreClick = ignoreClick;
    }

    public int getSessionType() {
        return sessionType;
    }

    public boolean isDedupEnabled() {
        return dedupEnabled;
    }

    public String getBuildChannel() {
        return buildChannel;
    }

    public void setFallbackEnabled(boolean fallbackEnabled) {
        this.fallbackEnabled = fallbackEnabled;
    }

    public boolean isFallbackEnabled() {
        return fallbackEnabled;
    }

    public void setExposureListener(ExposureFilter listener) {
        exposureListener = listener;
    }

    public AppConfig setParamConfig(ParamConfig config) {
        this.paramConfig = config;
        return this;
    }

    @NonNull
    public AppConfig setDeviceInfo(DeviceInfo2 deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this;
    }

    public void setGameMode(boolean enabled) {
        this.gameMode = enabled;
    }

    /**
     * encryptOn is separate from encryptEnabled; setting one leaves the other and its getter
     * unchanged.
     */
    public void setEncryptOn(boolean isEncrypted) {
        this.encryptOn = isEncrypted;
    }

    public boolean isEncryptOn() {
        return encryptOn;
    }

    /**
     * Falls back to a name derived from the app id when no custom name is set.
     */
    public String getDbName() {
        if (TextUtils.isEmpty(dbName)) {
            return AppUtils.getDataDir(appId) + "@bd_tea_agent.db";
        }
        return dbName;
    }

    public void setLowPower(boolean lowPower) {
        this.lowPower = lowPower;
    }

    public String getAliasName() {
        return aliasName;
    }

    @NonNull
    public AppConfig setAliasId(String aliasId) {
        this.aliasId = aliasId;
        return this;
    }

    public String getAliasId() {
        return aliasId;
    }

    public void setSendOnStart(boolean sendOnStart) {
        this.sendOnStart = sendOnStart;
    }

    public boolean isSendOnStart() {
        return sendOnStart;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Assigns directly without the constructor's checkArgument call and leaves channelSet as it
     * was; getChannel then returns the new value.
     */
    public void setChannel(@NonNull String channel) {
        this.channel = channel;
    }

}
