/*
 * Declares the SDK's server endpoints as a Retrofit interface. A Retrofit instance generates the
 * implementation, and each method only builds a Call that the caller later runs with execute or
 * enqueue. Most methods post a form-encoded map: each entry becomes one field, named by its key
 * and holding its value's string form. Each reply is parsed into an HttpResponse that wraps the
 * method's result type. Only some methods take an access token, and it is sent in the
 * Authorization header. The interface holds no state of its own.
 */
package com.meltara.speech.voicereadsdk.api;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.MatchContentResultBean;
import com.meltara.speech.voicereadsdk.bean.resp.AdCheck;
import com.meltara.speech.voicereadsdk.bean.resp.BrowseCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.CheckPackageName;
import com.meltara.speech.voicereadsdk.bean.resp.DistributeReadPlanTask;
import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskResp;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.GetCantReadData;
import com.meltara.speech.voicereadsdk.bean.resp.LiveCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.bean.resp.ReadCheckListResult;
import com.meltara.speech.voicereadsdk.bean.resp.ReadCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.SloganWithReward;
import com.meltara.speech.voicereadsdk.bean.resp.UploadReadStartResult;
import com.meltara.speech.voicereadsdk.bean.resp.UploadVoice;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Two details set uploadNew apart from the other methods. It sends a prebuilt RequestBody whose
 * content type the caller chooses. Its path also lacks a leading slash, so Retrofit resolves it
 * against the base URL's path rather than the host root. Passing null for an Authorization
 * argument omits that header, while a null key or value in a field map makes Retrofit throw when
 * the request is built. Methods typed HttpResponse<Object>, or the raw HttpResponse, parse the
 * payload without a specific result class.
 */
public interface SpeechApi {

    /** 登录 */
    @FormUrlEncoded
    @POST("/v1/user/login")
    Call<HttpResponse<LoginResult>> login(
            @FieldMap Map<String,Object> map
    );

    /* 获取广告分发详情 */
    @FormUrlEncoded
    @POST("/v1/advert/distribute")
    Call<HttpResponse<AdvertDistributeDetails>> distributeAdvert(
            @Header("Authorization") String accessToken, // access-Token
            @FieldMap Map<String, Object> map
    );

    /** 广告打开失败上报 */
    @FormUrlEncoded
    @POST("/v1/device/advert-open-failed")
    Call<HttpResponse<Object>> reportAdvertOpenFailed(
            @FieldMap Map<String, Object> map
    );

    /**
     * 检查结果上报
     */
    @FormUrlEncoded
    @POST("/v1/device/check-result-report")
    Call<HttpResponse<Object>> reportCheckResult(
            @Header("Authorization") String accessToken, // access-Token
            @FieldMap Map<String, Object> map
    );

    /** 获取不可读数据 */
    @FormUrlEncoded
    @POST("/v1/advert/get-cant-read-data")
    Call<HttpResponse<GetCantReadData>> getCantReadData(
            @FieldMap Map<String, Object> map
    );

    /** 获取带奖励的口号 */
    @FormUrlEncoded
    @POST("/v1/advert/get-slogan-with-reward")
    Call<HttpResponse<SloganWithReward>> getSloganWithReward(
            @FieldMap Map<String, Object> map
    );

    /** 检查广告 */
    @FormUrlEncoded
    @POST("/v1/ad/advert-check")
    Call<HttpResponse<AdCheck>> checkAdvert(
            @FieldMap Map<String, Object> map
    );

    /** 开始阅读 */
    @FormUrlEncoded
    @POST("/v1/ad/read-start")
    Call<HttpResponse<UploadReadStartResult>> startRead(
            @FieldMap Map<String, Object> map
    );

    /** 通知安装开始 */
    @FormUrlEncoded
    @POST("/v1/ad/notify-install-start")
    Call<HttpResponse<Object>> notifyInstallStart(
            @Header("Authorization") String accessToken, // access-Token
            @FieldMap Map<String, Object> map
    );

    /** 视频播放上报 */
    @FormUrlEncoded
    @POST("/v1/ad/video-play-report")
    Call<HttpResponse<BrowseCheckResult>> videoPlayReport(
            @FieldMap Map<String, Object> map
    );

    /** 广告详情展示上报 */
    @FormUrlEncoded
    @POST("/v1/ad/advert-detail-show")
    Call<HttpResponse<Boolean>> reportAdvertDetailShow(
            @FieldMap Map<String, Object> map
    );

    /** 点击上报 */
    @FormUrlEncoded
    @POST("/v1/ad/click-up")
    Call<HttpResponse<Object>> reportClick(
            @FieldMap Map<String, Object> map
    );

    /** 页面浏览上报 */
    @FormUrlEncoded
    @POST("/v1/ad/page-view-report")
    Call<HttpResponse<Object>> reportPageView(
            @FieldMap Map<String, Object> map
    );

    /** 阅读页面浏览上报 */
    @FormUrlEncoded
    @POST("/v1/ad/reading-page-view-report")
    Call<HttpResponse<Boolean>> reportReadPageView(
            @FieldMap Map<String, Object> map
    );

    /** 检查是否安装 */
    @FormUrlEncoded
    @POST("/v1/ad/check-has-install")
    Call<HttpResponse<Boolean>> checkHasInstall(
            @FieldMap Map<String, Object> map
    );

    /** 获取检测包名 */
    @FormUrlEncoded
    @POST("/v1/device/get-check-package-name")
    Call<HttpResponse<CheckPackageName>> getCheckPackageName(
            @Header("Authorization") String accessToken, // access-Token
            @FieldMap Map<String, Object> map
    );

    /** 任务成功检查 */
    @FormUrlEncoded
    @POST("/v1/ad/task-success-check")
    Call<HttpResponse<ExperienceCheckResult>> taskSuccessCheck(
            @FieldMap Map<String, Object> map
    );

    /** 阅读成功检查 */
    @FormUrlEncoded
    @POST("/v1/ad/read-success-check")
    Call<HttpResponse<ReadCheckResult>> readSuccessCheck(
            @FieldMap Map<String, Object> map
    );

    /**
     * 阅读成功检查（批量检查）
     */
    @FormUrlEncoded
    @POST("/v1/ad/read-success-check-all")
    Call<HttpResponse<ReadCheckListResult>> readSuccessCheckAll(
            @FieldMap Map<String, Object> map
    );

    /** 体验开始 */
    @FormUrlEncoded
    @POST("/v1/ad/experience-start")
    Call<HttpResponse<Object>> experienceStart(
            @FieldMap Map<String, Object> map
    );

    /** 体验页面浏览上报 */
    @FormUrlEncoded
    @POST("/v1/ad/experience-view-report")
    Call<HttpResponse<Boolean>> experienceViewReport(
            @FieldMap Map<String, Object> map
    );

    /** 直播开始 */
    @FormUrlEncoded
    @POST("/v1/ad/live-start")
    Call<HttpResponse<Object>> liveStart(
            @FieldMap Map<String, Object> map
    );

    /** 直播进入成功检查 */
    @FormUrlEncoded
    @POST("/v1/ad/live-success-check")
    Call<HttpResponse<LiveCheckResult>> liveSuccessCheck(
            @FieldMap Map<String, Object> map
    );

    /** 留存页面浏览上传 */
    @FormUrlEncoded
    @POST("/v1/ad/retained-view-report")
    Call<HttpResponse<Boolean>> retainedViewReport(
            @FieldMap Map<String, Object> map
    );

    /** 上传任务时间 */
    @FormUrlEncoded
    @POST("/v1/ad/task-time-incr")
    Call<HttpResponse<Object>> taskTimeIncr(
            @FieldMap Map<String, Object> map
    );

    /** 快速任务分发 */
    @FormUrlEncoded
    @POST("/v1/advert/distribute-easy-task")
    Call<HttpResponse<EasilyTaskResp>> distributeEasilyTask(
            @FieldMap Map<String, Object> map
    );

    /** 上传语音 */
    @POST("v1/ad/upload-new")
    Call<HttpResponse<UploadVoice>> uploadNew(
            @Body RequestBody map
    );

    /** 分发阅读计划任务 */
    @POST("/v1/advert/distribute-read-plan-task")
    @FormUrlEncoded
    Call<HttpResponse<DistributeReadPlanTask>> distributeReadPlanTask(
            @FieldMap Map<String, Object> map
    );

    /** 通知下载开始 */
    @FormUrlEncoded
    @POST("/v1/ad/notify-download-start")
    Call<HttpResponse<Object>> notifyDownloadStart(
            @FieldMap Map<String, Object> map
    );

    /** 获取落地页详情 */
    @FormUrlEncoded
    @POST("/v1/advert/page")
    Call<HttpResponse<LandingPageDetails>> getAdvertPage(
            @FieldMap Map<String, Object> map
    );

    /** 语音校验 */
    @FormUrlEncoded
    @POST("/v1/advert/voice-check")
    Call<HttpResponse<MatchContentResultBean>> getAdVoiceCheck(
            @FieldMap Map<String, Object> map
    );

    /** 下载结束通知 */
    @FormUrlEncoded
    @POST("/v1/ad/notify-download-end")
    Call<HttpResponse<Object>> notifyDownloadEnd(
            @Header("Authorization") String accessToken,
            @FieldMap Map<String, Object> map
    );

    /** 安装完成通知 */
    @FormUrlEncoded
    @POST("/v1/ad/notify-install-success")
    Call<HttpResponse<Object>> notifyInstallSuccess(
            @Header("Authorization") String accessToken,
            @FieldMap Map<String, Object> map
    );

    /** 设备错误上报 */
    @FormUrlEncoded
    @POST("/v1/device/error")
    Call<HttpResponse<Object>> reportDeviceError(
            @Header("Authorization") String accessToken,
            @FieldMap Map<String, Object> map
    );

    /** 直播间进入成功检查 */
    @FormUrlEncoded
    @POST("/v1/live/live-in-voice-success")
    Call<HttpResponse<LiveCheckResult>> liveInVoiceSuccess(
            @FieldMap Map<String, Object> map
    );

    /** 未阅读退出上报 */
    @FormUrlEncoded
    @POST("/v1/ad/unread-exit")
    Call<HttpResponse<Object>> exitReport(
            @FieldMap Map<String, Object> map
    );

    /** 来源展示成功上报 */
    @FormUrlEncoded
    @POST("/v1/advert/source-show-success")
    Call<HttpResponse<Object>> reportSourceShowSuccess(
            @FieldMap Map<String, Object> map
    );

    /** 落地页展示成功上报 */
    @FormUrlEncoded
    @POST("/v1/advert/landing-show-success")
    Call<HttpResponse<Object>> reportLandingShowSuccess(
            @FieldMap Map<String, Object> map
    );

    /** 保存用户麦克风动作状态 */
    @FormUrlEncoded
    @POST("/v1/user/allow-mic-status")
    Call<HttpResponse> allowMicStatus(
            @FieldMap Map<String, Object> map
    );

    /** 调用方法错误上报 */
    @POST("/v1/media/call-method-error")
    @FormUrlEncoded
    Call<HttpResponse<Object>> reportReadPlanLog(
            @FieldMap Map<String, Object> map
    );

    /** 直播用户最后下载上报 */
    @FormUrlEncoded
    @POST("/v1/live/user-last-download")
    Call<HttpResponse<Object>> liveLastDownload(
            @FieldMap Map<String, Object> map
    );

    /** 获取直播数据 */
    @FormUrlEncoded
    @POST("/v1/live/get-data")
    Call<HttpResponse<LiveVideoDataInfo>> getLiveVideoData(
            @FieldMap Map<String, Object> map
    );

    /** 进入直播间上报 */
    @FormUrlEncoded
    @POST("/v1/live/user-get-into")
    Call<HttpResponse<Object>> userInto(
            @FieldMap Map<String, Object> map
    );

    /** 直播点击上报 */
    @FormUrlEncoded
    @POST("/v1/live/up-click")
    Call<HttpResponse<Object>> upClick(
            @FieldMap Map<String, Object> map
    );

    /** 获取直播附件*/
    @FormUrlEncoded
    @POST("/v1/live/accessory-list")
    Call<HttpResponse<LiveVideoAccessory>> getLiveAccessoryList(
            @FieldMap Map<String, Object> map
    );

    /** 广告打开成功上报 */
    @FormUrlEncoded
    @POST("/v1/advert/open-success")
    Call<HttpResponse<Object>> reportAdvertOpenSuccess(
            @FieldMap Map<String, Object> map
    );

    /** 快速任务点击上报 */
    @FormUrlEncoded
    @POST("/v1/advert/easy-task-click-report")
    Call<HttpResponse<Object>> reportEasyTaskClick(
            @FieldMap Map<String, Object> map
    );

    /** 快速任务展示上报 */
    @FormUrlEncoded
    @POST("/v1/advert/easy-task-show-report")
    Call<HttpResponse<Object>> reportEasyTaskShow(
            @FieldMap Map<String, Object> map
    );

    /** 直播发送 IM 消息 */
    @FormUrlEncoded
    @POST("/v1/live/send-im-msg")
    Call<HttpResponse<Object>> sendImMessage(
            @FieldMap Map<String, Object> map
    );

    /** 参与奖励发放 */
    @FormUrlEncoded
    @POST("/v1/advert/partake-reward-provide")
    Call<HttpResponse<AdCheck>> providePartakeReward(
            @FieldMap Map<String, Object> map
    );
}
