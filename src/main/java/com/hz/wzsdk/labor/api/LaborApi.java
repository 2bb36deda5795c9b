package com.hz.wzsdk.labor.api;

import com.hz.wzsdk.common.http.BaseRestfulResultBean;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.labor.wxread.entity.WxReadUrlBean;
import com.hz.wzsdk.labor.ywearn.entity.YwEarnResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.SNMJ4u128SNMJ4u1096u128.JLBjXu109JLBjXu56bu109;
import retrofit2.SNMJ4u128SNMJ4u1096u128.NCJhUlu100NCJhUlu739u100;
import retrofit2.SNMJ4u128SNMJ4u1096u128.dTfzfu118dTfzfu7c3u118_2;
import retrofit2.SNMJ4u128SNMJ4u1096u128.yfKHuu120yfKHuu108bu120_2;

/**
 * Labor module endpoints. Each call takes its parameters as a map and returns an RxJava
 * Observable, which runs the request only when subscribed. Response types differ: most return
 * ResultBean, getEntryUrl wraps its result in BaseRestfulResultBean, and getCpaAdvertList returns
 * YwEarnResultBean.
 */
public interface LaborApi {

    /**
     * 阅读赚-获取入口地址
     */
    @JLBjXu109JLBjXu56bu109("/api/read/getEntryUrl")
    Observable<BaseRestfulResultBean<WxReadUrlBean>> getEntryUrl(@yfKHuu120yfKHuu108bu120_2 Map<String, Object> map);

    /**
     * 获取发现页动态列表
     */
    @dTfzfu118dTfzfu7c3u118_2("/user/api/wz/msg/dynamic/v2/discovery-list")
    Observable<ResultBean> getDiscoveryList(@NCJhUlu100NCJhUlu739u100 Map<String, Object> map);

    /**
     * 领取用户奖励
     */
    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/wcmini/userReward")
    Observable<ResultBean> claimUserReward(@NCJhUlu100NCJhUlu739u100 Map<String, Object> map);

    /**
     * CPA广告列表
     */
    @JLBjXu109JLBjXu56bu109("/v2/cpa-advert-list/index")
    Observable<YwEarnResultBean> getCpaAdvertList(@yfKHuu120yfKHuu108bu120_2 Map<String, Object> map);

    /**
     * 是否在微信中
     */
    @dTfzfu118dTfzfu7c3u118_2("/app/api/wz/app/is_in_wechat")
    Observable<ResultBean> isInWechat(@NCJhUlu100NCJhUlu739u100 Map<String, Object> map);

}
