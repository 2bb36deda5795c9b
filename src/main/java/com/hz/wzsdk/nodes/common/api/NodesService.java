/*
 * Declares the Retrofit endpoints of the nodes module. Each endpoint is a POST whose request body
 * comes from a string-keyed parameter map, and whose reply is a ResultBean inside an RxJava
 * Observable. No request is sent until the Observable is subscribed to.
 */
package com.hz.wzsdk.nodes.common.api;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NodesService {

    /**
     * Posts collected report data to the user-side report path.
     */
    @POST("/user/api/wz/report/collect")
    Observable<ResultBean> collectReport(@Body Map<String, Object> params);


    // 记录首页重点推荐列表
    @POST("/app/api/wz/recStar/list")
    Observable<ResultBean> getRecStarList(@Body Map<String, Object> params);

    // 重点推荐搜索
    @POST("/app/api/wz/recStar/search")
    Observable<ResultBean> searchRecStar(@Body Map<String, Object> params);

    // 记录首页重点推荐明星详情
    @POST("/app/api/wz/recStar/infoList")
    Observable<ResultBean> getRecStarInfoList(@Body Map<String, Object> params);

    // 明星播放列表
    @POST("/user/api/wz/play/playList")
    Observable<ResultBean> getPlayList(@Body Map<String, Object> params);

    // 明星收藏列表
    @POST("/user/api/wz/play/collectList")
    Observable<ResultBean> getCollectList(@Body Map<String, Object> params);

    // 快团团获取后台配置接口
    @POST("/cpl/api/ktz/cfg/v2/get")
    Observable<ResultBean> getKtzConfig(@Body Map<String, Object> params);

    // 小红任务列表
    @POST("/red/api/task/list")
    Observable<ResultBean> getRedTaskList(@Body Map<String, Object> params);
}
