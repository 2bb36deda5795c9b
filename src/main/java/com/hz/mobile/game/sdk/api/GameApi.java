package com.hz.mobile.game.sdk.api;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.SNMJ4u128SNMJ4u1096u128.NCJhUlu100NCJhUlu739u100;
import retrofit2.SNMJ4u128SNMJ4u1096u128.dTfzfu118dTfzfu7c3u118_2;

/**
 * Game centre endpoints. Every call posts its parameters and answers a ResultBean whose payload
 * the caller parses.
 */
public interface GameApi {

    // 游戏任务分类
    @dTfzfu118dTfzfu7c3u118_2("/game/api/wz/mission/types")
    Observable<ResultBean> getMissionTypes(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);

    // 分类下的游戏任务
    @dTfzfu118dTfzfu7c3u118_2("/game/api/wz/mission/list")
    Observable<ResultBean> getMissionList(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);

    // 任务大厅游戏列表
    @dTfzfu118dTfzfu7c3u118_2("/game/api/wz/mission/games")
    Observable<ResultBean> getGameMissions(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);

    // 动态播报
    @dTfzfu118dTfzfu7c3u118_2("/game/api/wz/dynamic/rank")
    Observable<ResultBean> getDynamicRank(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);

    // 任务大厅推荐游戏
    @dTfzfu118dTfzfu7c3u118_2("/game/api/wz/game/recommend")
    Observable<ResultBean> getUserInfo(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);

    // 游戏详情
    @dTfzfu118dTfzfu7c3u118_2("/game/api/wz/game/detail")
    Observable<ResultBean> fetchGameDetail(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);

    // 游戏可玩校验
    @dTfzfu118dTfzfu7c3u118_2("/game/api/wz/game/check")
    Observable<ResultBean> fetchGameCheck(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);

    // 换一个游戏
    @dTfzfu118dTfzfu7c3u118_2("/game/api/wz/game/other")
    Observable<ResultBean> fetchAnotherAd(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);

    // 推荐游戏
    @dTfzfu118dTfzfu7c3u118_2("/game/api/wz/game/other")
    Observable<ResultBean> getGameOther(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);

    // 收藏/取消收藏
    @dTfzfu118dTfzfu7c3u118_2("/game/api/wz/collect/opt")
    Observable<ResultBean> collectGame(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);

    // 我的收藏
    @dTfzfu118dTfzfu7c3u118_2("/game/api/wz/collect/list")
    Observable<ResultBean> getCollectList(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);

    // 游玩记录
    @dTfzfu118dTfzfu7c3u118_2("/game/api/wz/play/list")
    Observable<ResultBean> getPlayList(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);

    // 奖励记录
    @dTfzfu118dTfzfu7c3u118_2("/game/api/wz/reward/record")
    Observable<ResultBean> getRewardRecordList(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);

    // 游戏搜索
    @dTfzfu118dTfzfu7c3u118_2("/game/api/wz/search")
    Observable<ResultBean> searchGame(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);

    // 收益榜/热门榜/新游榜
    @dTfzfu118dTfzfu7c3u118_2("/game/api/wz/rank/list")
    Observable<ResultBean> getRankList(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);

    // 富豪榜
    @dTfzfu118dTfzfu7c3u118_2("/game/api/wz/rank/rich")
    Observable<ResultBean> getRichList(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);
}
