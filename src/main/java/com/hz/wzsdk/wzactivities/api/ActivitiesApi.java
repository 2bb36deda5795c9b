/*
 * Declares the Retrofit endpoints for the activity features, one method per server path. Every
 * method is a POST that takes a single Map, which the Retrofit instance's converter serializes as
 * the request body. Every method returns an RxJava Observable of the same ResultBean wrapper.
 * Methods come in groups that share a path segment: yao, luck, jifu, jackpot, cutDown,
 * videoActivity, adDaySign, checkpoint, cplVideo, facai and redBagGroup. Most groups pair a
 * configuration fetch with report, reward, check or withdraw calls. Paths sit under two roots,
 * /app/api and /ad/api/wz, and the base URL's host must serve both.
 */
package com.hz.wzsdk.wzactivities.api;

import com.hz.wzsdk.core.ApiServices.WzApi;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every path begins with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path the base URL carries. For example, with a base URL whose path is /x/, yaoCheck
 * still posts to /app/api/yao/check on that host. The map is sent as the caller builds it, because
 * this interface adds no fields, so each caller must supply every key its endpoint expects. With
 * Retrofit's RxJava call adapter, nothing is sent until the Observable is subscribed, and each new
 * subscription issues a fresh request.
 */
public interface ActivitiesApi extends WzApi {

    /**
     * Posts to the redBagConfig segment under /app/api/ali, the same root used by the redBagGroup
     * calls at the end of the interface. No other method here uses the redBagConfig segment. Like
     * every other call, it returns the generic ResultBean, and the interface declares no
     * per-endpoint response type. Any code that reads this result must therefore know this
     * endpoint's payload shape on its own.
     */
    @POST("/app/api/ali/redBagConfig/redCode")
    Observable<ResultBean> redBagCode(@Body Map<String,Object> queryMap);

    //摇一摇配置
    @POST("/app/api/yao/enterDetail")
    Observable<ResultBean> yaoEnterDetail(@Body Map<String,Object> queryMap);

    //摇一摇提现
    @POST("/app/api/yao/withdraw")
    Observable<ResultBean> yaoWithdraw(@Body Map<String,Object> queryMap);

    //摇一摇上报
    @POST("/app/api/yao/reward")
    Observable<ResultBean> yaoReward(@Body Map<String,Object> queryMap);

    //摇一摇审核
    @POST("/app/api/yao/check")
    Observable<ResultBean> yaoCheck(@Body Map<String,Object> queryMap);

    //老虎机配置
    @POST("/ad/api/wz/luck/config")
    Observable<ResultBean> luckConfig(@Body Map<String,Object> queryMap);

    //老虎机审核
    @POST("/ad/api/wz/luck/check")
    Observable<ResultBean> luckCheck(@Body Map<String,Object> queryMap);

    //老虎机上报
    @POST("/ad/api/wz/luck/reward")
    Observable<ResultBean> luckReward(@Body Map<String,Object> queryMap);

    //老虎机跑马灯
    @POST("/ad/api/wz/luck/rewardNotice")
    Observable<ResultBean> luckRewardNotice(@Body Map<String,Object> queryMap);

    //老虎机领取奖励
    @POST("/ad/api/wz/luck/getReward")
    Observable<ResultBean> luckGetReward(@Body Map<String,Object> queryMap);

    //集福配置
    @POST("/app/api/jifu/enterDetail")
    Observable<ResultBean> jifuEnterDetail(@Body Map<String,Object> queryMap);

    //集福提现
    @POST("/app/api/jifu/withdraw")
    Observable<ResultBean> jifuWithdraw(@Body Map<String,Object> queryMap);

    //集福上报
    @POST("/app/api/jifu/reward")
    Observable<ResultBean> jifuReward(@Body Map<String,Object> queryMap);

    //集福审核
    @POST("/app/api/jifu/check")
    Observable<ResultBean> jifuCheck(@Body Map<String,Object> queryMap);

    //集福提现到余额
    @POST("/app/api/jifu/withdrawToBalance")
    Observable<ResultBean> jifuWithdrawToBalance(@Body Map<String,Object> queryMap);

    //大奖闯关配置
    @POST("/ad/api/wz/jackpot/task")
    Observable<ResultBean> jackpotTask(@Body Map<String,Object> queryMap);

    //大奖闯关上报
    @POST("/ad/api/wz/jackpot/report")
    Observable<ResultBean> jackpotReport(@Body Map<String,Object> queryMap);

    //大奖闯关信息
    @POST("/ad/api/wz/jackpot/rewardInfo")
    Observable<ResultBean> jackpotRewardInfo(@Body Map<String,Object> queryMap);

    //大奖闯关提取金币
    @POST("/ad/api/wz/jackpot/getReward")
    Observable<ResultBean> jackpotGetReward(@Body Map<String,Object> queryMap);

    //大奖闯关奖励列表
    @POST("/ad/api/wz/jackpot/rewardList")
    Observable<ResultBean> jackpotRewardList(@Body Map<String,Object> queryMap);

    //大奖闯关审核
    @POST("/ad/api/wz/jackpot/check")
    Observable<ResultBean> jackpotCheck(@Body Map<String,Object> queryMap);

    //大奖闯关假数据
    @POST("/ad/api/wz/jackpot/fake")
    Observable<ResultBean> jackpotFake(@Body Map<String,Object> queryMap);

    //砍价配置
    @POST("/app/api/cutDown/enterDetail")
    Observable<ResultBean> cutDownEnterDetail(@Body Map<String,Object> queryMap);

    //砍价提现
    @POST("/app/api/cutDown/withdraw")
    Observable<ResultBean> cutDownWithdraw(@Body Map<String,Object> queryMap);

    //砍价上报
    @POST("/app/api/cutDown/reward")
    Observable<ResultBean> cutDownReward(@Body Map<String,Object> queryMap);

    //砍价审核
    @POST("/app/api/cutDown/check")
    Observable<ResultBean> cutDownCheck(@Body Map<String,Object> queryMap);

    //小视频应用列表
    @POST("/ad/api/wz/videoActivity/v2/appList")
    Observable<ResultBean> videoAppList(@Body Map<String,Object> queryMap);

    //小视频每日配置
    @POST("/ad/api/wz/videoActivity/newConfig")
    Observable<ResultBean> videoNewConfig(@Body Map<String,Object> queryMap);

    //小视频每日次数
    @POST("/ad/api/wz/videoActivity/videoCount")
    Observable<ResultBean> videoCount(@Body Map<String,Object> queryMap);

    //小视频补贴奖励
    @POST("/ad/api/wz/videoActivity/subsidyReward")
    Observable<ResultBean> videoSubsidyReward(@Body Map<String,Object> queryMap);

    //小视频奖励
    @POST("/ad/api/wz/videoActivity/v2/reward")
    Observable<ResultBean> videoV2Reward(@Body Map<String,Object> queryMap);

    //天天签到配置
    @POST("/ad/api/wz/adDaySign/rewardList")
    Observable<ResultBean> adDaySignRewardList(@Body Map<String,Object> queryMap);

    //天天签到签到
    @POST("/ad/api/wz/adDaySign/report")
    Observable<ResultBean> adDaySignReport(@Body Map<String,Object> queryMap);

    //天天签到记录
    @POST("/ad/api/wz/adDaySign/record")
    Observable<ResultBean> adDaySignRecord(@Body Map<String,Object> queryMap);

    //天天签到假数据
    @POST("/ad/api/wz/adDaySign/fake")
    Observable<ResultBean> adDaySignFake(@Body Map<String,Object> queryMap);

    //天天签到审核
    @POST("/ad/api/wz/adDaySign/check")
    Observable<ResultBean> adDaySignCheck(@Body Map<String,Object> queryMap);

    //闯关奖励列表
    @POST("/app/api/wz/activity/checkpoint/rewardList")
    Observable<ResultBean> checkpointRewardList(@Body Map<String,Object> queryMap);

    //闯关奖励
    @POST("/app/api/wz/activity/checkpoint/reward")
    Observable<ResultBean> checkpointReward(@Body Map<String,Object> queryMap);

    //闯关记录
    @POST("/app/api/wz/activity/checkpoint/record")
    Observable<ResultBean> checkpointRecord(@Body Map<String,Object> queryMap);

    //闯关配置
    @POST("/app/api/wz/activity/checkpoint/cfg")
    Observable<ResultBean> checkpointConfig(@Body Map<String,Object> queryMap);

    //多看视频奖励列表
    @POST("/app/api/wz/cplVideo/rewardList")
    Observable<ResultBean> cplVideoRewardList(@Body Map<String,Object> queryMap);

    //多看视频配置
    @POST("/app/api/wz/cplVideo/cfg")
    Observable<ResultBean> cplVideoConfig(@Body Map<String,Object> queryMap);

    //多看视频上报
    @POST("/app/api/wz/cplVideo/reward")
    Observable<ResultBean> cplVideoReward(@Body Map<String,Object> queryMap);

    //天降福分配置
    @POST("/app/api/wz/facai/detail")
    Observable<ResultBean> facaiDetail(@Body Map<String,Object> queryMap);

    //天降福分提现
    @POST("/app/api/wz/facai/withdraw")
    Observable<ResultBean> facaiWithdraw(@Body Map<String,Object> queryMap);

    //天降福分奖励列表
    @POST("/app/api/wz/facai/rewardList")
    Observable<ResultBean> facaiRewardList(@Body Map<String,Object> queryMap);

    //天降福分上报
    @POST("/app/api/wz/facai/report")
    Observable<ResultBean> facaiReport(@Body Map<String,Object> queryMap);

    //天降福分假数据
    @POST("/app/api/wz/facai/fake")
    Observable<ResultBean> facaiFake(@Body Map<String,Object> queryMap);
    //天降福分提现到余额
    @POST("/app/api/wz/facai/withdrawToBalance")
    Observable<ResultBean> facaiWithdrawToBalance(@Body Map<String,Object> queryMap);

    //红包群配置
    @POST("/app/api/ali/redBagGroup/enterDetail")
    Observable<ResultBean> redBagGroupEnterDetail(@Body Map<String,Object> queryMap);

    //红包群任务上报
    @POST("/app/api/ali/redBagGroup/reward")
    Observable<ResultBean> redBagGroupReward(@Body Map<String,Object> queryMap);

    //红包群审核
    @POST("/app/api/ali/redBagGroup/check")
    Observable<ResultBean> redBagGroupCheck(@Body Map<String,Object> queryMap);

    //红包群总金额
    @POST("/app/api/ali/redBagGroup/totalReward")
    Observable<ResultBean> redBagGroupTotalReward(@Body Map<String,Object> queryMap);
}
