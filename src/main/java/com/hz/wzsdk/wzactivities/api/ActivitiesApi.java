package com.hz.wzsdk.wzactivities.api;

import com.hz.wzsdk.core.ApiServices.WzApi;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.SNMJ4u128SNMJ4u1096u128.NCJhUlu100NCJhUlu739u100;
import retrofit2.SNMJ4u128SNMJ4u1096u128.dTfzfu118dTfzfu7c3u118_2;

public interface ActivitiesApi extends WzApi {

    /**
     * redBagCode lives under /app/api/ali/redBagConfig, while the red bag group endpoints at the
     * end use /app/api/ali/redBagGroup. The two prefixes are not interchangeable.
     */
    @dTfzfu118dTfzfu7c3u118_2("/app/api/ali/redBagConfig/redCode")
    Observable<ResultBean> redBagCode(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //摇一摇配置
    @dTfzfu118dTfzfu7c3u118_2("/app/api/yao/enterDetail")
    Observable<ResultBean> yaoEnterDetail(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //摇一摇提现
    @dTfzfu118dTfzfu7c3u118_2("/app/api/yao/withdraw")
    Observable<ResultBean> yaoWithdraw(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //摇一摇上报
    @dTfzfu118dTfzfu7c3u118_2("/app/api/yao/reward")
    Observable<ResultBean> yaoReward(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //摇一摇审核
    @dTfzfu118dTfzfu7c3u118_2("/app/api/yao/check")
    Observable<ResultBean> yaoCheck(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //老虎机配置
    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/luck/config")
    Observable<ResultBean> luckConfig(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //老虎机审核
    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/luck/check")
    Observable<ResultBean> luckCheck(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //老虎机上报
    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/luck/reward")
    Observable<ResultBean> luckReward(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //老虎机跑马灯
    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/luck/rewardNotice")
    Observable<ResultBean> luckRewardNotice(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //老虎机领取奖励
    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/luck/getReward")
    Observable<ResultBean> luckGetReward(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //集福配置
    @dTfzfu118dTfzfu7c3u118_2("/app/api/jifu/enterDetail")
    Observable<ResultBean> jifuEnterDetail(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //集福提现
    @dTfzfu118dTfzfu7c3u118_2("/app/api/jifu/withdraw")
    Observable<ResultBean> jifuWithdraw(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //集福上报
    @dTfzfu118dTfzfu7c3u118_2("/app/api/jifu/reward")
    Observable<ResultBean> jifuReward(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //集福审核
    @dTfzfu118dTfzfu7c3u118_2("/app/api/jifu/check")
    Observable<ResultBean> jifuCheck(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //集福提现到余额
    @dTfzfu118dTfzfu7c3u118_2("/app/api/jifu/withdrawToBalance")
    Observable<ResultBean> jifuWithdrawToBalance(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //大奖闯关配置
    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/jackpot/task")
    Observable<ResultBean> jackpotTask(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //大奖闯关上报
    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/jackpot/report")
    Observable<ResultBean> jackpotReport(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //大奖闯关信息
    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/jackpot/rewardInfo")
    Observable<ResultBean> jackpotRewardInfo(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //大奖闯关提取金币
    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/jackpot/getReward")
    Observable<ResultBean> jackpotGetReward(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //大奖闯关奖励列表
    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/jackpot/rewardList")
    Observable<ResultBean> jackpotRewardList(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //大奖闯关审核
    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/jackpot/check")
    Observable<ResultBean> jackpotCheck(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //大奖闯关假数据
    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/jackpot/fake")
    Observable<ResultBean> jackpotFake(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //砍价配置
    @dTfzfu118dTfzfu7c3u118_2("/app/api/cutDown/enterDetail")
    Observable<ResultBean> cutDownEnterDetail(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //砍价提现
    @dTfzfu118dTfzfu7c3u118_2("/app/api/cutDown/withdraw")
    Observable<ResultBean> cutDownWithdraw(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //砍价上报
    @dTfzfu118dTfzfu7c3u118_2("/app/api/cutDown/reward")
    Observable<ResultBean> cutDownReward(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //砍价审核
    @dTfzfu118dTfzfu7c3u118_2("/app/api/cutDown/check")
    Observable<ResultBean> cutDownCheck(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //小视频应用列表
    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/videoActivity/v2/appList")
    Observable<ResultBean> videoAppList(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //小视频每日配置
    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/videoActivity/newConfig")
    Observable<ResultBean> videoNewConfig(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //小视频每日次数
    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/videoActivity/videoCount")
    Observable<ResultBean> videoCount(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //小视频补贴奖励
    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/videoActivity/subsidyReward")
    Observable<ResultBean> videoSubsidyReward(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //小视频奖励
    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/videoActivity/v2/reward")
    Observable<ResultBean> videoV2Reward(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //天天签到配置
    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/adDaySign/rewardList")
    Observable<ResultBean> adDaySignRewardList(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //天天签到签到
    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/adDaySign/report")
    Observable<ResultBean> adDaySignReport(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //天天签到记录
    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/adDaySign/record")
    Observable<ResultBean> adDaySignRecord(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //天天签到假数据
    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/adDaySign/fake")
    Observable<ResultBean> adDaySignFake(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //天天签到审核
    @dTfzfu118dTfzfu7c3u118_2("/ad/api/wz/adDaySign/check")
    Observable<ResultBean> adDaySignCheck(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //闯关奖励列表
    @dTfzfu118dTfzfu7c3u118_2("/app/api/wz/activity/checkpoint/rewardList")
    Observable<ResultBean> checkpointRewardList(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //闯关奖励
    @dTfzfu118dTfzfu7c3u118_2("/app/api/wz/activity/checkpoint/reward")
    Observable<ResultBean> checkpointReward(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //闯关记录
    @dTfzfu118dTfzfu7c3u118_2("/app/api/wz/activity/checkpoint/record")
    Observable<ResultBean> checkpointRecord(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //闯关配置
    @dTfzfu118dTfzfu7c3u118_2("/app/api/wz/activity/checkpoint/cfg")
    Observable<ResultBean> checkpointConfig(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //多看视频奖励列表
    @dTfzfu118dTfzfu7c3u118_2("/app/api/wz/cplVideo/rewardList")
    Observable<ResultBean> cplVideoRewardList(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //多看视频配置
    @dTfzfu118dTfzfu7c3u118_2("/app/api/wz/cplVideo/cfg")
    Observable<ResultBean> cplVideoConfig(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //多看视频上报
    @dTfzfu118dTfzfu7c3u118_2("/app/api/wz/cplVideo/reward")
    Observable<ResultBean> cplVideoReward(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //天降福分配置
    @dTfzfu118dTfzfu7c3u118_2("/app/api/wz/facai/detail")
    Observable<ResultBean> facaiDetail(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //天降福分提现
    @dTfzfu118dTfzfu7c3u118_2("/app/api/wz/facai/withdraw")
    Observable<ResultBean> facaiWithdraw(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //天降福分奖励列表
    @dTfzfu118dTfzfu7c3u118_2("/app/api/wz/facai/rewardList")
    Observable<ResultBean> facaiRewardList(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //天降福分上报
    @dTfzfu118dTfzfu7c3u118_2("/app/api/wz/facai/report")
    Observable<ResultBean> facaiReport(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //天降福分假数据
    @dTfzfu118dTfzfu7c3u118_2("/app/api/wz/facai/fake")
    Observable<ResultBean> facaiFake(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);
    //天降福分提现到余额
    @dTfzfu118dTfzfu7c3u118_2("/app/api/wz/facai/withdrawToBalance")
    Observable<ResultBean> facaiWithdrawToBalance(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //红包群配置
    @dTfzfu118dTfzfu7c3u118_2("/app/api/ali/redBagGroup/enterDetail")
    Observable<ResultBean> redBagGroupEnterDetail(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //红包群任务上报
    @dTfzfu118dTfzfu7c3u118_2("/app/api/ali/redBagGroup/reward")
    Observable<ResultBean> redBagGroupReward(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //红包群审核
    @dTfzfu118dTfzfu7c3u118_2("/app/api/ali/redBagGroup/check")
    Observable<ResultBean> redBagGroupCheck(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);

    //红包群总金额
    @dTfzfu118dTfzfu7c3u118_2("/app/api/ali/redBagGroup/totalReward")
    Observable<ResultBean> redBagGroupTotalReward(@NCJhUlu100NCJhUlu739u100 Map<String,Object> queryMap);
}
