/*
 * Singleton that stores ad business events as AdBizInfo records and sends them in batches to the
 * ad biz stat endpoint. It also holds per-ad-type load timestamps and a map from ad type to limit
 * config id for other code to read. Events enter through recordBizStat, which only stores them, or
 * recordBizImpression, which stores them and then triggers upload. upload and startBizRequest
 * check busy, a one-second throttle, AdCrManager loading and the app token on the calling thread,
 * then load and post the records on the executor. A success deletes the sent records and clears
 * busy, while a thrown send goes to retryRequest; busy and lastUploadTime are shared between
 * callers, worker tasks and callbacks.
 */
package com.hz.ad.sdk.report;

import android.text.TextUtils;

import com.hz.ad.sdk.biz.model.AdBizInfo;
import com.hz.ad.sdk.core.AdRequests.AdActStatRequest;
import com.hz.ad.sdk.lifecycle.StoragePaths;
import com.hz.ad.sdk.stat.base.BaseAnalysisManager;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.http.SuccessCallback;
import com.hz.sdk.core.json.JSet;
import com.hz.sdk.core.parameter.HzParameter;
import com.hz.sdk.core.utils.SdkLogger;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdBizStatManager extends BaseAnalysisManager {

    /**
     * Created lazily on the first getInstance call; the class lock makes concurrent first calls
     * share one instance.
     */
    private static AdBizStatManager instance;
    public static AdBizStatManager getInstance() {
        synchronized (AdBizStatManager.class) {
            if (instance == null) {
                instance = new AdBizStatManager();
            }
            return instance;
        }
    }

    /**
     * Start time of an info-flow load; recordLoadEnd measures the last duration from it.
     */
    private long loadInfoFlowTime;
    private long loadEndTime, lastLoadDuration;
    /**
     * Per-ad-type load timestamps kept for callers through the setters and getters below; no logic
     * in this class depends on them.
     */
    private long loadBannerTime, loadInterstitialTime, loadRewardVideoTime,
                 loadSplashTime, loadFullVideoTime, loadVoiceTime, loadNovelTime,
                 loadOtherTime;

    /**
     * Maps an ad type to a limit config id; a later put for the same type replaces the earlier id.
     */
    private Map<Integer, Integer> limitCfgMap = new HashMap<>();

    public long getLoadInfoFlowTime() {
        return loadInfoFlowTime;
    }

    public void setLoadNovelTime(long loadNovelTime) {
        this.loadNovelTime = loadNovelTime;
    }

    public void setLoadVoiceTime(long loadVoiceTime) {
        this.loadVoiceTime = loadVoiceTime;
    }

    public void setLoadFullVideoTime(long loadFullVideoTime) {
        this.loadFullVideoTime = loadFullVideoTime;
    }

    public void setLoadSplashTime(long loadSplashTime) {
        this.loadSplashTime = loadSplashTime;
    }

    public void setLoadRewardVideoTime(long loadRewardVideoTime) {
        this.loadRewardVideoTime = loadRewardVideoTime;
    }

    public void setLoadInterstitialTime(long loadInterstitialTime) {
        this.loadInterstitialTime = loadInterstitialTime;
    }

    public void setLoadBannerTime(long loadBannerTime) {
        this.loadBannerTime = loadBannerTime;
    }

    public long getLastLoadDuration() {
        return lastLoadDuration;
    }

    public long getLoadEndTime() {
        return loadEndTime;
    }

    public void setLoadInfoFlowTime(long loadInfoFlowTime) {
        this.loadInfoFlowTime = loadInfoFlowTime;
    }

    /**
     * Measures from the last setLoadInfoFlowTime value: a start of 1000 and an end of 1500 give a
     * duration of 500. If no start was set, loadInfoFlowTime is 0 and the duration equals the
     * current epoch time.
     */
    public void recordLoadEnd() {
        loadEndTime = System.currentTimeMillis();
        lastLoadDuration = loadEndTime - loadInfoFlowTime;
    }

    public long getLoadNovelTime() {
        return loadNovelTime;
    }

    public long getLoadVoiceTime() {
        return loadVoiceTime;
    }

    public long getLoadFullVideoTime() {
        return loadFullVideoTime;
    }

    public long getLoadSplashTime() {
        return loadSplashTime;
    }

    public long getLoadRewardVideoTime() {
        return loadRewardVideoTime;
    }

    public long getLoadInterstitialTime() {
        return loadInterstitialTime;
    }

    public long getLoadBannerTime() {
        return loadBannerTime;
    }

    public void putLimitCfg(int adType, int limitCfgId) {
        limitCfgMap.put(adType, limitCfgId);
    }

    /**
     * Returns null, not 0, for an ad type that was never put, so callers that unbox it must check
     * first.
     */
    public Integer getLimitCfg(int adType) {
        return limitCfgMap.get(adType);
    }

    /**
     * Counts consecutive failed sends within one upload attempt; only retryRequest and its success
     * callback read or reset it.
     */
    private int retryCount;

    /**
     * Stamps every stored record with the current ad URL from AdCrManager and writes it back
     * through database.put, overwriting any capSign it already had; nothing is sent here.
     */
    public void saveAll() {
        List<AdBizInfo> infoList = loadRecords();
        if (infoList.isEmpty()) {
            return;
        }
        for (AdBizInfo info : infoList) {
            info.capSign = AdCrManager.getInstance().getAdUrl();
            database.put(info);
        }
    }

    // Retries the upload after two seconds; gives up once the retry count reaches three.
    private void retryRequest(JSet<AdBizInfo> infoSet, List<AdBizInfo> infoList) {
        // The counter rises once per failed send. The first failure leads to two resends, and the
        // third failure clears busy without sending. The counter is reset on that give-up path and
        // after a successful resend.
        retryCount++;
        if (retryCount >= 3) {
            busy = false;
            retryCount = 0;
            return;
        }
        try {
            // Runs on the executor thread that made the failed send, so the wait blocks that
            // worker and not the caller; an interrupt is only logged and the resend goes ahead at
            // once.
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            // Resends the same set the first attempt built, so any capSign filled in by
            // startBizRequest is kept.
            new AdActStatRequest(infoSet).postWithSkType("YOUR_AD_BIZ_STAT_KEY", new SuccessCallback() {
                @Override
                public void onSuccess(String data) {
                    SdkLogger.debugMessage("[stat] ad biz response, success: " + data);
                    lastUploadTime = System.currentTimeMillis();
                    deleteRecords(infoList);
                    retryCount = 0;
                    busy = false;
                }
            });
        } catch (Throwable ex) {
            SdkLogger.errorThrowable("[stat] ad biz request node fail", ex);
            // Recursive: each nested call raises retryCount again, which bounds the depth.
            retryRequest(infoSet, infoList);
        }
    }

    /**
     * Same gates and flow as upload, except that records with an empty capSign are given gto
     * before sending; records that already carry one keep it.
     */
    public synchronized void startBizRequest(String gto){
        if (busy) {
            return;
        }
        // Throttles to one batch per second. lastUploadTime is set only after a successful
        // response.
        if (System.currentTimeMillis() - lastUploadTime < 1000) {
            return;
        }
        if(AdCrManager.getInstance().isLoading()){
            return;
        }
        if (TextUtils.isEmpty(HzParameter.getAppToken())) {
            return;
        }

        // busy is set here, before the task is queued, so it stays set until a success callback or
        // the give-up path clears it.
        busy = true;
        execute(new AppExecutor.TaskCallback() {
            @Override
            public void work(Object... params) {
                // busy must be cleared on each early return, or every later upload and
                // startBizRequest would stop at the busy check.
                if (!shouldUpload()) {
                    busy = false;
                    return;
                }
                List<AdBizInfo> infoList = loadRecords();
                if (infoList.isEmpty()) {
                    busy = false;
                    return;
                }
                JSet<AdBizInfo> infoSet = new JSet<>();
                for (AdBizInfo info : infoList) {
                    if(TextUtils.isEmpty(info.capSign)){
                        info.capSign = gto;
                    }
                    infoSet.add(info);
                }
                try {
                    new AdActStatRequest(infoSet).postWithSkType("YOUR_AD_BIZ_STAT_KEY", new SuccessCallback() {
                        @Override
                        public void onSuccess(String data) {
                            SdkLogger.debugMessage("[stat] ad biz response, success: " + data);
                            lastUploadTime = System.currentTimeMillis();
                            // Passes only the records loaded for this batch, so events inserted
                            // while the request was in flight are not in the list.
                            deleteRecords(infoList);
                            busy = false;
                        }
                    });
                } catch (Throwable ex) {
                    SdkLogger.errorThrowable("[stat] ad biz request node fail", ex);
                    retryRequest(infoSet, infoList);
                }
            }
        });
    }

    /**
     * reportError(null) runs before any check, so it happens even for null, invalid or disabled
     * input.
     */
    public synchronized void recordBizImpression(AdBizInfo info) {
        AdErrorReporter.getInstance().reportError(null);
        // An event needs adId and actionType; anything else is dropped without a log.
        if (info == null || TextUtils.isEmpty(info.adId) || TextUtils.isEmpty(info.actionType)) {
            return;
        }
        if (!enabled) {
            return;
        }

        // Stored before the busy check, so an event recorded during a send waits in storage for
        // the next upload.
        insertRecord(info);
        if (busy) {
            return;
        }
        this.upload();
    }

    /**
     * Stores the event without triggering an upload; it goes out with the next upload or
     * startBizRequest batch.
     */
    synchronized public void recordBizStat(AdBizInfo info) {
        if (info == null || TextUtils.isEmpty(info.adId) || TextUtils.isEmpty(info.actionType)) {
            return;
        }
        if (!enabled) {
            return;
        }

        insertRecord(info);
    }

    @Override
    public synchronized void upload() {
        if (busy) {
            return;
        }
        if (System.currentTimeMillis() - lastUploadTime < 1000) {
            return;
        }
        if(AdCrManager.getInstance().isLoading()){
            return;
        }
        if (TextUtils.isEmpty(HzParameter.getAppToken())) {
            return;
        }

        busy = true;
        execute(new AppExecutor.TaskCallback() {
            @Override
            public void work(Object... params) {
                if (!shouldUpload()) {
                    busy = false;
                    return;
                }
                List<AdBizInfo> infoList = loadRecords();
                if (infoList.isEmpty()) {
                    busy = false;
                    return;
                }
                JSet<AdBizInfo> infoSet = new JSet<>();
                for (AdBizInfo info : infoList) {
                    infoSet.add(info);
                }

                try {
                    new AdActStatRequest(infoSet).postWithSkType("YOUR_AD_BIZ_STAT_KEY", new SuccessCallback() {
                        @Override
                        public void onSuccess(String data) {
                            SdkLogger.debugMessage("[stat] ad biz response, success: " + data);
                            lastUploadTime = System.currentTimeMillis();
                            deleteRecords(infoList);
                            busy = false;
                        }
                    });
                } catch (Throwable ex) {
                    SdkLogger.errorThrowable("[stat] ad biz request node fail", ex);
                    retryRequest(infoSet, infoList);
                }
            }
        });
    }

    @Override
    protected File getSdkInfo() {
        // Both files sit in the biz directory under names distinct from AdGlobalFillStatManager's,
        // so the two managers do not share files.
        return new File(StoragePaths.getBizDir(),"adBizStat.bat");
    }

    @Override
    protected int getUploadInterval() {
        return 1;
    }

    @Override
    protected File getLogFile() {
        return new File(StoragePaths.getBizDir(),"adBizStatTmp.bat");
    }
}
