/*
 * Handles the result of an ad load. On failure it runs the failure action and then reports a
 * failed ad and a content error. On success it passes the AdInfo to the consumer and reports
 * success. Both paths finish by reporting the request timing.
 */
package app.ads;

import novel.ad.request.AdInfo;
import app.novel.reader.NovelAdHelper;
import app.novel.sync.AdTaskHolder;
import app.ubc.flow.UnionFlowWrapper;

/**
 * 广告加载回调。
 * 在广告返回后交给消费者处理并上报。
 */
public class TtsRewardAdLoadListener implements AdTaskHolder.ResultListener {

    /** 成功结果的接收端 */
    public final AdConsumer adSink;
    /** 失败时执行的动作 */
    public final AdAction action;
    /** 广告请求计时任务 */
    public final UnionFlowWrapper request;

    /**
     * 构造广告加载回调。
     *
     * @param owner 宿主对象（未使用）
     * @param failureAction 失败动作
     * @param flowTask 请求计时任务
     * @param consumer 成功结果消费者
     */
    public TtsRewardAdLoadListener(NovelAdRepository owner, AdAction failureAction, UnionFlowWrapper flowTask, AdConsumer consumer) {
        // The owner argument is not stored.
        this.action = failureAction;
        this.request = flowTask;
        this.adSink = consumer;
    }

    @Override // app.novel.sync.AdTaskHolder.ResultListener
    /**
     * 广告请求失败时执行失败动作并记录上报。
     */
    public void execute() {
        // The failure action runs before any reporting, so an exception here skips all three
        // reports.
        this.action.execute();
        NovelAdHelper.reportHijackAd("adfail");
        NovelAdHelper.reportHijackAd("adcontenterror");
        NovelAdHelper.reportAdRequestTime(this.request);
    }

    @Override // app.novel.sync.AdTaskHolder.ResultListener
    /**
     * 广告请求成功时交给后续消费者处理并记录上报。
     */
    public void onResult(Object result) {
        // A result that is not an AdInfo makes this cast throw ClassCastException.
        AdInfo adInfo = (AdInfo) result;
        // The consumer gets the ad before success and timing are reported.
        this.adSink.accept(adInfo);
        NovelAdHelper.reportHijackAd("adsuccess");
        NovelAdHelper.reportAdRequestTime(this.request);
    }
}
