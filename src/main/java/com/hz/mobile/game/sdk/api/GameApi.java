package com.hz.mobile.game.sdk.api;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Game centre endpoints. Every call posts its parameters and answers a ResultBean whose payload
 * the caller parses.
 */
public interface GameApi {

    // 游戏任务分类
    @POST("/game/api/wz/mission/types")
    Observable<ResultBean> getMissionTypes(@Body Map<String, Object> params);

    // 分类下的游戏任务
    @POST("/game/api/wz/mission/list")
    Observable<ResultBean> getMissionList(@Body Map<String, Object> params);

    // 任务大厅游戏列表
    @POST("/game/api/wz/mission/games")
    Observable<ResultBean> getGameMissions(@Body Map<String, Object> params);

    // 动态播报
    @POST("/game/api/wz/dynamic/rank")
    Observable<ResultBean> getDynamicRank(@Body Map<String, Object> params);

    // 任务大厅推荐游戏
    @POST("/game/api/wz/game/recommend")
    Observable<ResultBean> getUserInfo(@Body Map<String, Object> params);

    // 游戏详情
    @POST("/game/api/wz/game/detail")
    Observable<ResultBean> fetchGameDetail(@Body Map<String, Object> params);

    // 游戏可玩校验
    @POST("/game/api/wz/game/check")
    Observable<ResultBean> fetchGameCheck(@Body Map<String, Object> params);

    // 换一个游戏
    @POST("/game/api/wz/game/other")
    Observable<ResultBean> fetchAnotherAd(@Body Map<String, Object> params);

    // 推荐游戏
    @POST("/game/api/wz/game/other")
    Observable<ResultBean> getGameOther(@Body Map<String, Object> params);

    // 收藏/取消收藏
    @POST("/game/api/wz/collect/opt")
    Observable<ResultBean> collectGame(@Body Map<String, Object> params);

    // 我的收藏
    @POST("/game/api/wz/collect/list")
    Observable<ResultBean> getCollectList(@Body Map<String, Object> params);

    // 游玩记录
    @POST("/game/api/wz/play/list")
    Observable<ResultBean> getPlayList(@Body Map<String, Object> params);

    // 奖励记录
    @POST("/game/api/wz/reward/record")
    Observable<ResultBean> getRewardRecordList(@Body Map<String, Object> params);

    // 游戏搜索
    @POST("/game/api/wz/search")
    Observable<ResultBean> searchGame(@Body Map<String, Object> params);

    // 收益榜/热门榜/新游榜
    @POST("/game/api/wz/rank/list")
    Observable<ResultBean> getRankList(@Body Map<String, Object> params);

    // 富豪榜
    @POST("/game/api/wz/rank/rich")
    Observable<ResultBean> getRichList(@Body Map<String, Object> params);
}
