package com.hz.wzsdk.nodes.common.api;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.SNMJ4u128SNMJ4u1096u128.NCJhUlu100NCJhUlu739u100;
import retrofit2.SNMJ4u128SNMJ4u1096u128.dTfzfu118dTfzfu7c3u118_2;

/**
 * Every endpoint takes its parameters as one map and returns an Observable of ResultBean, so the
 * map keys must match what each server path expects and callers unpack the payload themselves.
 */
public interface NodesService {

    /**
     * Path prefixes differ per backend area (user, app, cpl, red), so each call must keep its full
     * path.
     */
    @dTfzfu118dTfzfu7c3u118_2("/user/api/wz/report/collect")
    Observable<ResultBean> collectReport(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);


    // 记录首页重点推荐列表
    @dTfzfu118dTfzfu7c3u118_2("/app/api/wz/recStar/list")
    Observable<ResultBean> getRecStarList(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);

    // 重点推荐搜索
    @dTfzfu118dTfzfu7c3u118_2("/app/api/wz/recStar/search")
    Observable<ResultBean> searchRecStar(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);

    // 记录首页重点推荐明星详情
    @dTfzfu118dTfzfu7c3u118_2("/app/api/wz/recStar/infoList")
    Observable<ResultBean> getRecStarInfoList(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);

    // 明星播放列表
    @dTfzfu118dTfzfu7c3u118_2("/user/api/wz/play/playList")
    Observable<ResultBean> getPlayList(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);

    // 明星收藏列表
    @dTfzfu118dTfzfu7c3u118_2("/user/api/wz/play/collectList")
    Observable<ResultBean> getCollectList(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);

    // 快团团获取后台配置接口
    @dTfzfu118dTfzfu7c3u118_2("/cpl/api/ktz/cfg/v2/get")
    Observable<ResultBean> getKtzConfig(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);

    // 小红任务列表
    @dTfzfu118dTfzfu7c3u118_2("/red/api/task/list")
    Observable<ResultBean> getRedTaskList(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);
}
