/*
 * Retrofit service declaring the POST endpoints for ad tasks, rankings, discovery, search, user
 * info and ad upload. Each call returns an RxJava Observable of ResultBean, and nothing is sent
 * until it is subscribed. Most calls take a free-form map as the request body, so the keys each
 * server path expects are set by the caller.
 */
package com.hz.task.sdk.api;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

public interface WzApi {

    @POST("/ad/api/wz/yad/pending")
    Observable<ResultBean> getPendingAds(@Body Map<String, Object> map);

    @POST("/ad/api/wz/xad/rank/xad-list")
    Observable<ResultBean> getXadRankList(@Body Map<String, Object> map);

    @POST("/ad/api/wz/yad/playing-list")
    Observable<ResultBean> getPlayingAds(@Body Map<String, Object> map);

    @POST("/ad/api/wz/yad/reward")
    Observable<ResultBean> getAdReward(@Body Map<String, Object> map);

    @POST("/ad/api/wz/yad/list")
    Observable<ResultBean> getAdList(@Body Map<String, Object> map);

    @POST("/ad/api/wz/yad/fav/list")
    Observable<ResultBean> getAdFavList(@Body Map<String, Object> map);

    @POST("/ad/api/wz/yad/abandon")
    Observable<ResultBean> abandonAd(@Body Map<String, Object> map);

    @POST("/ad/api/wz/yad/finish")
    Observable<ResultBean> finishAd(@Body Map<String, Object> map);

    @POST("/ad/api/wz/yad/type/list")
    Observable<ResultBean> getAdTypeList(@Body Map<String, Object> map);

    @POST("/ad/api/wz/yad/grap")
    Observable<ResultBean> grabAd(@Body Map<String, Object> map);

    /**
     * Retrofit binds path values by name, not argument order. For example, pageNum 2 with pageSize
     * 20 builds /ad/api/wz/yad/list/20/2.
     */
    @POST("/ad/api/wz/yad/list/{pageSize}/{pageNum}")
    Observable<ResultBean> getAdListPaged(@Path("pageNum") int pageNum, @Path("pageSize") int pageSize, @Body Map<String, Object> map);

    @POST("/ad/api/wz/yad/getRec")
    Observable<ResultBean> getRecommendedAds(@Body Map<String, Object> map);

    @POST("/user/api/wz/msg/dynamic/v2/discovery-list")
    Observable<ResultBean> getDiscoveryList(@Body Map<String, Object> map);

    //search
    @POST("/wz/api/wz/search/v2/search")
    Observable<ResultBean> searchWz(@Body Map<String, Object> map);

    @POST("/ad/api/wz/yad/fav")
    Observable<ResultBean> favAd(@Body Map<String, Object> map);

    @POST("/user/api/wz/user/rank/rank-list")
    Observable<ResultBean> getUserRankList(@Body Map<String, Object> map);


    //user-用户信息
    @POST("/user/api/wz/user/user-info")
    Observable<ResultBean> getUserInfo(@Body Map<String, Object> map);

    /**
     * Sent as a multipart form. Each map entry becomes its own part next to the file part.
     */
    @Multipart
    @POST("/ad/api/wz/yad/upload")
    Observable<ResultBean> uploadAd(@PartMap Map<String, Object> map, @Part MultipartBody.Part file);

    @POST("/ad/api/wz/yad/v2/detail")
    Observable<ResultBean> getAdDetail(@Body Map<String, Object> map);
}
