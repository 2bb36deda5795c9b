/*
 * Declares five backend endpoints for Retrofit, each returning an RxJava Observable, so no request
 * is sent until something subscribes. GET methods send the map's entries as query parameters, and
 * POST methods serialize the map as the JSON request body. Callers build the map themselves, and
 * the interface adds no fixed parameters.
 */
package com.hz.wzsdk.labor.api;

import com.hz.wzsdk.common.http.BaseRestfulResultBean;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.labor.wxread.entity.WxReadUrlBean;
import com.hz.wzsdk.labor.ywearn.entity.YwEarnResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface LaborApi {

    /**
     * 阅读赚-获取入口地址
     */
    @GET("/api/read/getEntryUrl")
    Observable<BaseRestfulResultBean<WxReadUrlBean>> getEntryUrl(@QueryMap Map<String, Object> map);

    /**
     * 获取发现页动态列表
     */
    @POST("/user/api/wz/msg/dynamic/v2/discovery-list")
    Observable<ResultBean> getDiscoveryList(@Body Map<String, Object> map);

    /**
     * 领取用户奖励
     */
    @POST("/ad/api/wz/wcmini/userReward")
    Observable<ResultBean> claimUserReward(@Body Map<String, Object> map);

    /**
     * CPA广告列表
     */
    @GET("/v2/cpa-advert-list/index")
    Observable<YwEarnResultBean> getCpaAdvertList(@QueryMap Map<String, Object> map);

    /**
     * 是否在微信中
     */
    @POST("/app/api/wz/app/is_in_wechat")
    Observable<ResultBean> isInWechat(@Body Map<String, Object> map);

}
