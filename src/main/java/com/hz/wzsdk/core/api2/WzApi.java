/*
 * Declares the SDK's server endpoints for Retrofit, which builds the implementation at runtime.
 * Every method is an HTTP POST that returns an Observable of ResultBean. All but one take a Map as
 * the request body, which the configured converter serializes, and passing a null map makes
 * Retrofit throw instead of sending a request. The exception is uploadLogFile, a multipart request
 * that puts the device id in the path and sends one file part. With the RxJava call adapter,
 * nothing is sent until subscription, and each new subscription, including one made by a retry
 * operator, sends the request again.
 */
package com.hz.wzsdk.core.api2;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * 业务接口（Retrofit）
 */
public interface WzApi {

    /**
     * 通用配置
     */
    @POST("/app/api/wz/commonCfg")
    Observable<ResultBean> fetchCommonConfig(@Body Map<String, Object> params);

    /**
     * 用户微信绑定
     */
    @POST("/user/api/wz/user/wx-bind")
    Observable<ResultBean> bindWxAccount(@Body Map<String, Object> params);

    /**
     * APP弹窗统计
     */
    @POST("/app/api/wz/app/app-pop-stat")
    Observable<ResultBean> reportAppPopStat(@Body Map<String, Object> params);

    /**
     * 领取奖励
     */
    @POST("/app/api/wz/app/value/get-reward")
    Observable<ResultBean> claimValueReward(@Body Map<String, Object> params);

    /**
     * 检测是否已在指定群
     */
    @POST("/user/api/wz/core/group/check")
    Observable<ResultBean> checkGroupMembership(@Body Map<String, Object> params);

    /**
     * 分享配置信息
     */
    @POST("/app/api/wz/app/share/cfg")
    Observable<ResultBean> fetchShareConfig(@Body Map<String, Object> params);

    /**
     * 疯狂赚钱-礼包记录
     */
    @POST("/app/api/wz/activity/crazyEarn/bagRecord")
    Observable<ResultBean> fetchCrazyEarnBagRecord(@Body Map<String, Object> params);

    /**
     * 新手任务-弹窗配置
     */
    @POST("/app/api/wz/activity/newer/popup-cfg")
    Observable<ResultBean> fetchNewerPopupConfig(@Body Map<String, Object> params);

    /**
     * 判断用户是否已做实人验证
     */
    @POST("/user/api/wz/user/eid/isCertification")
    Observable<ResultBean> checkEidCertification(@Body Map<String, Object> params);

    /**
     * 提现配置信息
     */
    @POST("/app/api/wz/app/withdraw/cfg")
    Observable<ResultBean> fetchWithdrawConfig(@Body Map<String, Object> params);

    /**
     * 上报任务
     */
    @POST("/app/api/wz/task/report")
    Observable<ResultBean> reportTask(@Body Map<String, Object> params);

    /**
     * 上报弹窗
     */
    @POST("/ad/api/wz/userValue/popup/report")
    Observable<ResultBean> reportAdUserValuePopup(@Body Map<String, Object> params);

    /**
     * 新游礼包-领取记录
     */
    @POST("/app/api/wz/activity/novelGift/record")
    Observable<ResultBean> fetchNovelGiftRecord(@Body Map<String, Object> params);

    /**
     * 广告投放统计上报
     */
    @POST("/ad/api/wz/yad/put-stat")
    Observable<ResultBean> putAdYadStat(@Body Map<String, Object> params);

    /**
     * Posts to the ali receiveAuthCode route of the user service, with the params map as the body.
     * The interface gives no keys for the map, so the caller fills in whatever the server expects.
     * Like every method here, this is a cold Observable, so subscribing twice sends the auth code
     * twice. An HTTP error status reaches the subscriber as an error rather than a ResultBean. The
     * calling code must therefore handle onError as well as inspect the returned bean.
     */
    @POST("/user/api/wz/ali/receiveAuthCode")
    Observable<ResultBean> receiveAliAuthCode(@Body Map<String, Object> params);

    /**
     * 新手任务-领奖
     */
    @POST("/app/api/wz/activity/newer/get-reward")
    Observable<ResultBean> claimNewerReward(@Body Map<String, Object> params);

    /**
     * 签到-领取奖励
     */
    @POST("/app/api/wz/activity/sign/v2/get-reward")
    Observable<ResultBean> claimSignV2Reward(@Body Map<String, Object> params);

    /**
     * Belongs to the userValue popup group on the ad service, together with reportAdUserValuePopup
     * (popup/report) and claimUserValuePopupReward (popup/getReward). All three share the
     * /ad/api/wz/userValue/popup/ prefix. The interface itself does not enforce the order check,
     * then report, then claim. Any order among these calls has to be kept by the calling code,
     * because each method is an independent request with its own params map.
     */
    @POST("/ad/api/wz/userValue/popup/check")
    Observable<ResultBean> checkAdUserValuePopup(@Body Map<String, Object> params);

    /**
     * APP浮球配置-获取配置
     */
    @POST("/app/api/wz/float/ball/cfg")
    Observable<ResultBean> fetchFloatBallConfig(@Body Map<String, Object> params);

    /**
     * 内容详情
     */
    @POST("/app/api/wz/app/contentDetail")
    Observable<ResultBean> fetchContentDetail(@Body Map<String, Object> params);

    /**
     * Requests the adTips configuration from the app service, not the ad service: the path begins
     * with /app/api even though the method name mentions ads. Because the path starts with a
     * slash, Retrofit resolves it against the host root. Any path segment in the configured base
     * URL is dropped for this call and for every other call in the interface. The response comes
     * back as the generic ResultBean, so any typed parsing of the config must happen in the
     * caller.
     */
    @POST("/app/api/wz/adTips/cfg")
    Observable<ResultBean> fetchAdTipsConfig(@Body Map<String, Object> params);

    /**
     * 节点列表
     */
    @POST("/app/api/wz/app/node-list")
    Observable<ResultBean> fetchNodeList(@Body Map<String, Object> params);

    /**
     * 上报推送的注册ID
     */
    @POST("/user/api/wz/user/push-regId")
    Observable<ResultBean> reportPushRegId(@Body Map<String, Object> params);

    /**
     * 新手任务-获取配置
     */
    @POST("/app/api/wz/activity/newer/cfg")
    Observable<ResultBean> fetchNewerConfig(@Body Map<String, Object> params);

    /**
     * 提交实人验证信息
     */
    @POST("/user/api/wz/user/eid/certification")
    Observable<ResultBean> submitEidCertification(@Body Map<String, Object> params);

    /**
     * 消息闪屏-获取配置
     */
    @POST("/user/api/wz/user/msgSplash/cfg")
    Observable<ResultBean> fetchMsgSplashConfig(@Body Map<String, Object> params);

    /**
     * 游戏礼包-领取记录
     */
    @POST("/app/api/wz/activity/gameGift/record")
    Observable<ResultBean> fetchGameGiftRecord(@Body Map<String, Object> params);

    /**
     * IP分析-上报统计
     */
    @POST("/app/api/wz/ipAnalysis/stat")
    Observable<ResultBean> reportIpAnalysisStat(@Body Map<String, Object> params);

    /**
     * IP分析-获取列表
     */
    @POST("/app/api/wz/ipAnalysis/list")
    Observable<ResultBean> fetchIpAnalysisList(@Body Map<String, Object> params);

    /**
     * 领取奖励
     */
    @POST("/ad/api/wz/userValue/popup/getReward")
    Observable<ResultBean> claimUserValuePopupReward(@Body Map<String, Object> params);

    /**
     * 实人验证
     */
    @POST("/user/api/wz/user/eid/verifie")
    Observable<ResultBean> verifyEid(@Body Map<String, Object> params);

    /**
     * 动态-发现列表
     */
    @POST("/user/api/wz/msg/dynamic/v2/discovery-list")
    Observable<ResultBean> fetchDynamicDiscoveryList(@Body Map<String, Object> params);

    /**
     * 看看-用户奖励列表
     */
    @POST("/ad/api/wz/kankan/userRewardList")
    Observable<ResultBean> fetchKankanUserRewardList(@Body Map<String, Object> params);

    /**
     * 任务列表
     */
    @POST("/app/api/wz/task/v2/list")
    Observable<ResultBean> fetchAppTaskV2List(@Body Map<String, Object> params);

    /**
     * 阿里活动-每日活动
     */
    @POST("/app/api/ali/activity/daily")
    Observable<ResultBean> fetchAliDailyActivity(@Body Map<String, Object> params);

    /**
     * 新游礼包-配置
     */
    @POST("/app/api/wz/activity/novelGift/cfg")
    Observable<ResultBean> fetchNovelGiftConfig(@Body Map<String, Object> params);

    /**
     * 新手任务-提现
     */
    @POST("/app/api/wz/activity/newer/withdraw-apply")
    Observable<ResultBean> applyNewerWithdraw(@Body Map<String, Object> params);

    /**
     * 用户信息
     */
    @POST("/user/api/wz/user/user-info")
    Observable<ResultBean> fetchUserInfo(@Body Map<String, Object> params);

    /**
     * 新手任务-悬浮配置
     */
    @POST("/app/api/wz/activity/newer/float-cfg")
    Observable<ResultBean> fetchNewerFloatConfig(@Body Map<String, Object> params);

    /**
     * 广告流量策略
     */
    @POST("/ad/api/wz/flowPolicy/segment")
    Observable<ResultBean> fetchAdFlowPolicySegment(@Body Map<String, Object> params);

    /**
     * 标记检测
     */
    @POST("/ch/api/ch/mark/check")
    Observable<ResultBean> checkChMark(@Body Map<String, Object> params);

    /**
     * 金币兑换
     */
    @POST("/user/api/wz/user/exc-gold")
    Observable<ResultBean> exchangeGold(@Body Map<String, Object> params);

    /**
     * 客服配置
     */
    @POST("/user/api/wz/cs/new/customer/cfg")
    Observable<ResultBean> fetchNewCustomerConfig(@Body Map<String, Object> params);

    /**
     * 账号注销接口
     */
    @POST("/user/api/wz/user/logout")
    Observable<ResultBean> logout(@Body Map<String, Object> params);

    /**
     * 邀请活动-基本配置
     */
    @POST("/app/api/wz/activity/inviteAct/cfg")
    Observable<ResultBean> fetchInviteActConfig(@Body Map<String, Object> params);

    /**
     * 判断是否为黑名单用户
     */
    @POST("/user/api/wz/blackUser/black-info")
    Observable<ResultBean> fetchBlackUserInfo(@Body Map<String, Object> params);

    /**
     * 消息闪屏-上报统计
     */
    @POST("/user/api/wz/user/msgSplash/stat")
    Observable<ResultBean> reportMsgSplashStat(@Body Map<String, Object> params);

    /**
     * 收益信息
     */
    @POST("/app/api/wz/app/value/reward-info")
    Observable<ResultBean> fetchValueRewardInfo(@Body Map<String, Object> params);

    /**
     * 看看-领取奖励
     */
    @POST("/ad/api/wz/kankan/reward")
    Observable<ResultBean> claimKankanReward(@Body Map<String, Object> params);

    /**
     * 单独激活
     */
    @POST("/app/api/wz/single/activity/fake")
    Observable<ResultBean> reportFakeSingleActivity(@Body Map<String, Object> params);

    /**
     * app热门排行榜
     */
    @POST("/app/api/wz/app/rank/hot_rank-list")
    Observable<ResultBean> fetchHotRankList(@Body Map<String, Object> params);

    /**
     * 广告后台-任务列表
     */
    @POST("/ad/api/wz/task/v2/list")
    Observable<ResultBean> fetchAdTaskV2List(@Body Map<String, Object> params);

    /**
     * 上报BANNER显示时间
     */
    @POST("/user/api/wz/brushReport/bannerTime")
    Observable<ResultBean> reportBannerTime(@Body Map<String, Object> params);

    /**
     * 广告后台-可用视频数量
     */
    @POST("/ad/api/wz/pad/video-num")
    Observable<ResultBean> fetchPadVideoNum(@Body Map<String, Object> params);

    /**
     * 签到-配置信息
     */
    @POST("/app/api/wz/activity/sign/v2/config")
    Observable<ResultBean> fetchSignV2Config(@Body Map<String, Object> params);

    /**
     * 游戏礼包-配置
     */
    @POST("/app/api/wz/activity/gameGift/cfg")
    Observable<ResultBean> fetchGameGiftConfig(@Body Map<String, Object> params);

    /**
     * 上报支付绑定状态
     */
    @POST("/user/api/wz/payment/bind/report")
    Observable<ResultBean> reportPaymentBind(@Body Map<String, Object> params);

    /**
     * APP版本检测
     */
    @POST("/app/api/wz/app/version/check")
    Observable<ResultBean> checkAppVersion(@Body Map<String, Object> params);

    /**
     * Asks the user service to send a verification code, and sits alongside smsRegister on the
     * same /user/api/wz/user/ prefix. The interface does not connect the two calls. Any code or
     * phone value that smsRegister needs must be carried over by the caller into that method's
     * params map. Each subscription sends a new request to the server, so a retry or resubscribe
     * can cause more than one code to be sent.
     */
    @POST("/user/api/wz/user/sendcode")
    Observable<ResultBean> sendVerificationCode(@Body Map<String, Object> params);

    /**
     * APP升级-统计接口
     */
    @POST("/app/api/wz/app/upgrade/stat")
    Observable<ResultBean> reportAppUpgradeStat(@Body Map<String, Object> params);

    /**
     * 是否为白名单用户
     */
    @POST("/user/api/wz/whiteUser/white-info")
    Observable<ResultBean> fetchWhiteUserInfo(@Body Map<String, Object> params);

    /**
     * WebView配置
     */
    @POST("/app/api/wz/webview/cfg")
    Observable<ResultBean> fetchWebViewConfig(@Body Map<String, Object> params);

    /**
     * 推荐应用-上报
     */
    @POST("/app/api/wz/recApp/report")
    Observable<ResultBean> reportRecApp(@Body Map<String, Object> params);

    /**
     * 设备数据
     */
    @POST("/user/api/wz/user/device/extra")
    Observable<ResultBean> fetchDeviceExtra(@Body Map<String, Object> params);

    /**
     * 一键注册
     */
    @POST("/user/api/wz/user/onekey-register")
    Observable<ResultBean> oneKeyRegister(@Body Map<String, Object> params);

    /**
     * 用户检测
     */
    @POST("/user/api/wz/user/check")
    Observable<ResultBean> checkUser(@Body Map<String, Object> params);

    /**
     * RewardMore活动-配置
     */
    @POST("/app/api/wz/activity/rewardMore/cfg")
    Observable<ResultBean> fetchRewardMoreConfig(@Body Map<String, Object> params);

    /**
     * APP详情
     */
    @POST("/app/api/wz/app/detail")
    Observable<ResultBean> fetchAppDetail(@Body Map<String, Object> params);

    /**
     * 看看-配置信息
     */
    @POST("/ad/api/wz/kankan/config")
    Observable<ResultBean> fetchKankanConfig(@Body Map<String, Object> params);

    /**
     * 分享提交数据统计
     */
    @POST("/app/api/wz/app/share/stat")
    Observable<ResultBean> reportAppShareStat(@Body Map<String, Object> params);

    /**
     * 查询实人验证结果
     */
    @POST("/user/api/wz/user/eid/queryVerifie")
    Observable<ResultBean> queryEidVerify(@Body Map<String, Object> params);

    /**
     * 广告投放统计上报
     */
    @POST("/ad/api/wz/xad/put-stat")
    Observable<ResultBean> putAdXadStat(@Body Map<String, Object> params);

    /**
     * 上报用户所在群
     */
    @POST("/user/api/wz/core/group/report")
    Observable<ResultBean> reportGroupMembership(@Body Map<String, Object> params);

    /**
     * RewardMore活动-任务列表
     */
    @POST("/app/api/wz/activity/rewardMore/taskList")
    Observable<ResultBean> fetchRewardMoreTaskList(@Body Map<String, Object> params);

    /**
     * 开启无障碍
     */
    @POST("/user/api/wz/package/openBarrierFree")
    Observable<ResultBean> openBarrierFree(@Body Map<String, Object> params);

    /**
     * 设备清理上报
     */
    @POST("/user/api/wz/deviceClear/report")
    Observable<ResultBean> reportDeviceClear(@Body Map<String, Object> params);

    /**
     * 安装APP上报
     */
    @POST("/user/api/wz/package/install")
    Observable<ResultBean> reportPackageInstall(@Body Map<String, Object> params);

    /**
     * 手机注册
     */
    @POST("/user/api/wz/user/sms-register")
    Observable<ResultBean> smsRegister(@Body Map<String, Object> params);

    /**
     * RewardMore活动-领取记录
     */
    @POST("/app/api/wz/activity/rewardMore/record")
    Observable<ResultBean> fetchRewardMoreRecord(@Body Map<String, Object> params);

    /**
     * 疯狂赚钱-任务记录
     */
    @POST("/app/api/wz/activity/crazyEarn/record")
    Observable<ResultBean> fetchCrazyEarnRecord(@Body Map<String, Object> params);

    /**
     * 上传日志文件
     */
    @Multipart
    @POST("/user/api/file/log/upload/{devId}")
    Observable<ResultBean> uploadLogFile(@Path("devId") String devId,
                                         @Part MultipartBody.Part file);

    /**
     * Posts to app_logout on the app service. This is a different route from logout, which posts
     * to /user/api/wz/user/logout on the user service and is documented above as account
     * cancellation. The two methods share no state in this interface. Calling one does not trigger
     * the other, so the caller decides whether one or both are needed for a given flow.
     */
    @POST("/app/api/wz/app/app_logout")
    Observable<ResultBean> logoutApp(@Body Map<String, Object> params);

    /**
     * 推荐应用-配置
     */
    @POST("/app/api/wz/recApp/cfg")
    Observable<ResultBean> fetchRecAppConfig(@Body Map<String, Object> params);

    /**
     * 检测单独激活应用是否安装成功
     */
    @POST("/app/api/wz/single/activity/check")
    Observable<ResultBean> checkSingleActivity(@Body Map<String, Object> params);

    /**
     * 推荐应用-列表
     */
    @POST("/app/api/wz/recApp/list")
    Observable<ResultBean> fetchRecAppList(@Body Map<String, Object> params);

    /**
     * 裂变-获取配置
     */
    @POST("/app/api/wz/fission/cfg")
    Observable<ResultBean> fetchFissionConfig(@Body Map<String, Object> params);

    /**
     * 反欺诈配置
     */
    @POST("/app/api/wz/antiFraudCfg")
    Observable<ResultBean> fetchAntiFraudConfig(@Body Map<String, Object> params);

    /**
     * 看看-检测
     */
    @POST("/ad/api/wz/kankan/check")
    Observable<ResultBean> checkKankan(@Body Map<String, Object> params);

    /**
     * 奖励通知
     */
    @POST("/app/api/wz/app/value/reward-notice")
    Observable<ResultBean> fetchValueRewardNotice(@Body Map<String, Object> params);

    /**
     * 申请提现
     */
    @POST("/user/api/wz/user/withdraw/apply")
    Observable<ResultBean> applyWithdraw(@Body Map<String, Object> params);

    /**
     * 入口列表
     */
    @POST("/app/api/wz/enter/list")
    Observable<ResultBean> fetchEnterList(@Body Map<String, Object> params);

    /**
     * 看看-奖励列表
     */
    @POST("/ad/api/wz/kankan/rewardList")
    Observable<ResultBean> fetchKankanRewardList(@Body Map<String, Object> params);

    /**
     * 更多入口列表
     */
    @POST("/app/api/wz/enter/moreList")
    Observable<ResultBean> fetchEnterMoreList(@Body Map<String, Object> params);

    /**
     * 应用配置(v3)
     */
    @POST("/app/api/wz/app/v3/cfg")
    Observable<ResultBean> fetchAppV3Config(@Body Map<String, Object> params);

    /**
     * 是否已微信绑定
     */
    @POST("/user/api/wz/user/check-wx-bind")
    Observable<ResultBean> checkWxBind(@Body Map<String, Object> params);

    /**
     * 疯狂赚钱-获取配置
     */
    @POST("/app/api/wz/activity/crazyEarn/cfg")
    Observable<ResultBean> fetchCrazyEarnConfig(@Body Map<String, Object> params);

    /**
     * 上报播放
     */
    @POST("/user/api/wz/report/play")
    Observable<ResultBean> reportPlay(@Body Map<String, Object> params);

    /**
     * 阿里活动-每日上报
     */
    @POST("/app/api/ali/activity/dailyReport")
    Observable<ResultBean> reportAliDailyActivity(@Body Map<String, Object> params);

    /**
     * 上报统计
     */
    @POST("/app/api/wz/app/put/stat")
    Observable<ResultBean> putAppStat(@Body Map<String, Object> params);

    /**
     * 疯狂赚钱-礼包配置
     */
    @POST("/app/api/wz/activity/crazyEarn/bagCfg")
    Observable<ResultBean> fetchCrazyEarnBagConfig(@Body Map<String, Object> params);

    /**
     * 未读消息数
     */
    @POST("/user/api/wz/user/msg/no-read-count")
    Observable<ResultBean> fetchNoReadMsgCount(@Body Map<String, Object> params);

    /** Joins the user to the core user group (isJoinCore: 1 = join / no reminder). */
    @POST("/app/api/wz/core/group/join")
    Observable<ResultBean> joinGroup(@Body Map<String, Object> params);
}
