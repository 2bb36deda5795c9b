package com.hz.task.sdk.api;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.SNMJ4u128SNMJ4u1096u128.NCJhUlu100NCJhUlu739u100;
import retrofit2.SNMJ4u128SNMJ4u1096u128.NsG4ku11cNsG4ku9a3u11c_2;
import retrofit2.SNMJ4u128SNMJ4u1096u128.dTfzfu118dTfzfu7c3u118_2;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Retrofit builds the implementation. Each call runs its request only when the returned Observable
 * is subscribed.
 */
public interface WzApi {

    /**
     * Paths start with "/", so they resolve from the host root and drop any path in the base URL.
     */
    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/yad/pending")
    Observable<ResultBean> getPendingAds(@NCJhUlu100NCJhUlu739u100 Map<String, Object> map);

    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/xad/rank/xad-list")
    Observable<ResultBean> getXadRankList(@NCJhUlu100NCJhUlu739u100 Map<String, Object> map);

    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/yad/playing-list")
    Observable<ResultBean> getPlayingAds(@NCJhUlu100NCJhUlu739u100 Map<String, Object> map);

    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/yad/reward")
    Observable<ResultBean> getAdReward(@NCJhUlu100NCJhUlu739u100 Map<String, Object> map);

    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/yad/list")
    Observable<ResultBean> getAdList(@NCJhUlu100NCJhUlu739u100 Map<String, Object> map);

    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/yad/fav/list")
    Observable<ResultBean> getAdFavList(@NCJhUlu100NCJhUlu739u100 Map<String, Object> map);

    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/yad/abandon")
    Observable<ResultBean> abandonAd(@NCJhUlu100NCJhUlu739u100 Map<String, Object> map);

    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/yad/finish")
    Observable<ResultBean> finishAd(@NCJhUlu100NCJhUlu739u100 Map<String, Object> map);

    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/yad/type/list")
    Observable<ResultBean> getAdTypeList(@NCJhUlu100NCJhUlu739u100 Map<String, Object> map);

    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/yad/grap")
    Observable<ResultBean> grabAd(@NCJhUlu100NCJhUlu739u100 Map<String, Object> map);

    /**
     * Path values bind by name, not position. The URL puts pageSize before pageNum while the
     * arguments list pageNum first, so getAdListPaged(3, 20, map) requests ".../list/20/3".
     */
    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/yad/list/{pageSize}/{pageNum}")
    Observable<ResultBean> getAdListPaged(@Path("pageNum") int pageNum, @Path("pageSize") int pageSize, @NCJhUlu100NCJhUlu739u100 Map<String, Object> map);

    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/yad/getRec")
    Observable<ResultBean> getRecommendedAds(@NCJhUlu100NCJhUlu739u100 Map<String, Object> map);

    @dTfzfu118dTfzfu7c3u118_2("/user/api/wz/msg/dynamic/v2/discovery-list")
    Observable<ResultBean> getDiscoveryList(@NCJhUlu100NCJhUlu739u100 Map<String, Object> map);

    //search
    @dTfzfu118dTfzfu7c3u118_2("/wz/api/wz/search/v2/search")
    Observable<ResultBean> searchWz(@NCJhUlu100NCJhUlu739u100 Map<String, Object> map);

    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/yad/fav")
    Observable<ResultBean> favAd(@NCJhUlu100NCJhUlu739u100 Map<String, Object> map);

    @dTfzfu118dTfzfu7c3u118_2("/user/api/wz/user/rank/rank-list")
    Observable<ResultBean> getUserRankList(@NCJhUlu100NCJhUlu739u100 Map<String, Object> map);


    //user-用户信息
    @dTfzfu118dTfzfu7c3u118_2("/user/api/wz/user/user-info")
    Observable<ResultBean> getUserInfo(@NCJhUlu100NCJhUlu739u100 Map<String, Object> map);

    @Multipart
    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/yad/upload")
    Observable<ResultBean> uploadAd(@NsG4ku11cNsG4ku9a3u11c_2 Map<String, Object> map, @Part MultipartBody.Part file);

    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/yad/v2/detail")
    Observable<ResultBean> getAdDetail(@NCJhUlu100NCJhUlu739u100 Map<String, Object> map);
}
