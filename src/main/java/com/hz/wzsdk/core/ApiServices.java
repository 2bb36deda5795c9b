package com.hz.wzsdk.core;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The backend endpoints as the sdk's managers reach them: all of {@link com.hz.wzsdk.core.api2.WzApi}
 * plus the names some callers use for the same endpoints.
 */
public interface ApiServices extends com.hz.wzsdk.core.api2.WzApi {

    @POST("/user/api/wz/user/withdraw/apply")
    Observable<ResultBean> withdrawCash(@Body Map<String, Object> params);

    @POST("/app/api/wz/app/value/get-reward")
    Observable<ResultBean> submitCustomerValueReward(@Body Map<String, Object> params);

    @POST("/user/api/wz/user/sms-register")
    Observable<ResultBean> smsLogin(@Body Map<String, Object> params);

    @POST("/app/api/wz/activity/newer/cfg")
    Observable<ResultBean> fetchNoviceCfg(@Body Map<String, Object> params);

    /** The gold reward of a single-activity ad (placeId, rewardBeh, segmentName, adp, adType, requestId ...). */
    @POST("/app/api/wz/single/activity/reward")
    Observable<ResultBean> getSingleActivityReward(@Body Map<String, Object> params);

    /**
     * The same endpoints as reached through ApiServices.WzApi.
     */
    interface WzApi extends ApiServices {

        @POST("/user/api/wz/whiteUser/white-info")
        Observable<ResultBean> fetchWhiteInfo(@Body Map<String, Object> params);

        @POST("/ad/api/wz/pad/video-num")
        Observable<ResultBean> fetchWatchNumInfo(@Body Map<String, Object> params);

        @POST("/app/api/wz/recApp/cfg")
        Observable<ResultBean> fetchRecommendNodesCfg(@Body Map<String, Object> params);

        @POST("/app/api/wz/activity/newer/popup-cfg")
        Observable<ResultBean> fetchNewerRedPopup(@Body Map<String, Object> params);

        @POST("/user/api/wz/brushReport/bannerTime")
        Observable<ResultBean> checkBannerStayTime(@Body Map<String, Object> params);
    }

    /** Reward notice (pop-up queue / red float): the last rewards to tell the user about. (ui) */
    @POST("/app/api/wz/app/reward/notice")
    Observable<ResultBean> fetchRewardNotice(@Body Map<String, Object> params);

    /** Suspended-ball info (floating entry on pages). (ui) */
    @POST("/app/api/wz/app/suspend/info")
    Observable<ResultBean> fetchSuspendInfo(@Body Map<String, Object> params);
}
