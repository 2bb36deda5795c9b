/*
 * Declares, as a Retrofit service interface, the HTTP endpoints the UI layer calls on the server.
 * Each method maps to one POST path and returns an RxJava Observable of the shared ResultBean
 * type. Every method but one sends a single Map as the request body, which the converter the
 * Retrofit instance is built with serializes; the image upload sends a multipart part instead.
 * Because the interface extends the core WzApi, one Retrofit proxy built from it exposes both the
 * core calls and these. Nothing here holds state, and with Retrofit's RxJava call adapter a
 * request is made only when the returned Observable is subscribed, and again on each new
 * subscription.
 */
package com.hz.wzsdk.ui.api;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface WzApi extends com.hz.wzsdk.core.api2.WzApi {
    /**
     * 消息详情
     */
    @POST("/user/api/wz/user/msg/detail")
    Observable<ResultBean> getMsgDetail(@Body Map<String,Object> params);


    /**
     * 多级裂变 信息提现详情
     */
    @POST("/app/api/wz/multiFission/withdraw/withdrawDetail")
    Observable<ResultBean> getMultiFissionWithdrawDetail(@Body Map<String, Object> params);

    /**
     * 多级裂变 更新用户信息
     */
    @POST("/app/api/wz/multiFission/updateInfo")
    Observable<ResultBean> updateMultiFissionInfo(@Body Map<String, Object> params);

    /**
     * 喜欢列表
     */
    @POST("/app/api/wz/app/love-list")
    Observable<ResultBean> getLoveList(@Body Map<String, Object> params);

    /**
     * 热门列表
     */
    @POST("/app/api/wz/app/hot-list")
    Observable<ResultBean> getHotList(@Body Map<String, Object> params);

    /**
     * 金币兑换配置
     */
    @POST("/app/api/wz/exc-gold-cfg")
    Observable<ResultBean> getExchangeGoldConfig(@Body Map<String, Object> params);

    // 软件-专题-专题详情
    @POST("/app/api/wz/app/topic/detail")
    Observable<ResultBean> getTopicDetail(@Body Map<String,Object> params);

    /**
     * 搜索
     */
    @POST("/wz/api/wz/search/v2/search")
    Observable<ResultBean> searchV2(@Body Map<String,Object> params);

    /**
     * 上报热词点击
     */
    @POST("/wz/api/wz/search/click-stat")
    Observable<ResultBean> reportSearchClick(@Body Map<String,Object> params);

    // 提现配置接口
    @POST("/app/api/wz/app/withdraw/cfg")
    Observable<ResultBean> getWithdrawConfig(@Body Map<String,Object> params);

    // 提现列表接口
    @POST("/user/api/wz/user/withdraw/list")
    Observable<ResultBean> getWithdrawList(@Body Map<String,Object> params);

    // 提现申请接口
    @POST("/user/api/wz/user/withdraw/apply")
    Observable<ResultBean> applyWithdraw(@Body Map<String,Object> params);

    // 兑换列表接口
    @POST("/user/api/wz/user/exchange/list")
    Observable<ResultBean> getExchangeList(@Body Map<String,Object> params);

    // V2 签到领取接口
    @POST("/app/api/wz/activity/sign/v2/get-reward")
    Observable<ResultBean> claimSignV2Reward(@Body Map<String,Object> params);

    // 新人奖励领取接口
    @POST("/app/api/wz/activity/newer/get-reward")
    Observable<ResultBean> claimNewerReward(@Body Map<String,Object> params);

    // 新人提现申请接口
    @POST("/app/api/wz/activity/newer/withdraw-apply")
    Observable<ResultBean> applyNewerWithdraw(@Body Map<String,Object> params);

    // 消息未读计数接口
    @POST("/user/api/wz/user/msg/no-read-count")
    Observable<ResultBean> fetchNoReadMsgCount(@Body Map<String,Object> params);

    // 应用列表接口
    @POST("/app/api/wz/app/node-list")
    Observable<ResultBean> fetchNodeList(@Body Map<String,Object> params);

    // V2 签到配置接口
    @POST("/app/api/wz/activity/sign/v2/config")
    Observable<ResultBean> fetchSignV2Config(@Body Map<String,Object> params);

    // 新人活动配置接口
    @POST("/app/api/wz/activity/newer/cfg")
    Observable<ResultBean> getNewerConfig(@Body Map<String,Object> params);

    //应用排行 - 最热应用列表
    @POST("/app/api/wz/app/rank/hot_rank-list")
    Observable<ResultBean> fetchHotRankList(@Body Map<String,Object> params);

    // 获取热词搜索配置接口
    @POST("/wz/api/wz/search/v2/hotkey-cfg")
    Observable<ResultBean> getHotkeyConfig(@Body Map<String,Object> params);

    /**
     * Uses exactly the same path and parameter shape as getHotkeyConfig, so both methods send an
     * identical request for the same map. Whatever separates their results has to come from the
     * params the caller puts in, not from this declaration.
     */
    @POST("/wz/api/wz/search/v2/hotkey-cfg")
    Observable<ResultBean> getHotkeyConfigV2(@Body Map<String,Object> params);

    // 获取消息广场列表接口
    @POST("/user/api/wz/msg/dynamic/v2/discovery-list")
    Observable<ResultBean> getDiscoveryList(@Body Map<String,Object> params);

    // 获取软件分类接口
    @POST("/app/api/wz/app/category/v2/list")
    Observable<ResultBean> getCategoryList(@Body Map<String,Object> params);

    // 收藏软件接口
    @POST("app/api/wz/app/fav/fav")
    Observable<ResultBean> addFavorite(@Body Map<String,Object> params);

    //获取搜索热词接口
    @POST("/app/api/wz/app/hot-serach-list")
    Observable<ResultBean> getHotSearchList(@Body Map<String,Object> params);

    // 发送验证码接口
    @POST("/user/api/wz/user/sendcode")
    Observable<ResultBean> sendVerificationCode(@Body Map<String,Object> params);

    // 用户校验接口
    @POST("/user/api/wz/user/check")
    Observable<ResultBean> checkUser(@Body Map<String,Object> params);

    // 获取软件详情接口
    @POST("/app/api/wz/app/detail")
    Observable<ResultBean> fetchAppDetail(@Body Map<String,Object> params);

    // 软件-推荐列表
    @POST("/app/api/wz/app/rec-list")
    Observable<ResultBean> getRecList(@Body Map<String,Object> params);

    // 软件-必备应用-分类列表
    @POST("/app/api/wz/app/necessary/categoryList")
    Observable<ResultBean> getNecessaryCategoryList(@Body Map<String,Object> params);

    // 软件-必备应用-应用列表
    @POST("/app/api/wz/app/necessary/list")
    Observable<ResultBean> getNecessaryList(@Body Map<String,Object> params);

    /**
     * Fetches the list of topics. The topic app list and topic detail calls share the same
     * /app/api/wz/app/topic prefix, so an item from this list is normally what a caller has in
     * hand before asking for either of those.
     */
    @POST("/app/api/wz/app/topic/list")
    Observable<ResultBean> getTopicList(@Body Map<String,Object> params);

    // 软件-专题-应用列表
    @POST("/app/api/wz/app/topic/app-list")
    Observable<ResultBean> getTopicAppList(@Body Map<String,Object> params);

    // 软件-下载中心
    @POST("/app/api/wz/app/centerDownload")
    Observable<ResultBean> getCenterDownload(@Body Map<String,Object> params);

    // 软件-应用列表 v3
    @POST("/app/api/wz/app/v3/list")
    Observable<ResultBean> getAppListV3(@Body Map<String,Object> params);

    // 软件-必备应用-分类更多列表
    @POST("/app/api/wz/app/necessary/categoryMoreList")
    Observable<ResultBean> getCategoryMoreList(@Body Map<String,Object> params);

    // 软件-在玩列表
    @POST("/app/api/wz/app/v2/playing-list")
    Observable<ResultBean> getPlayingList(@Body Map<String,Object> params);

    // 软件-排行榜-新游排行列表
    @POST("/app/api/wz/app/rank/new_rank-list")
    Observable<ResultBean> getNewRankList(@Body Map<String,Object> params);

    // 软件-排行榜-收益排行列表
    @POST("/app/api/wz/app/rank/income_rank-list")
    Observable<ResultBean> getIncomeRankList(@Body Map<String,Object> params);

    // 软件-类似应用
    @POST("/app/api/wz/app/similar-list")
    Observable<ResultBean> getSimilarList(@Body Map<String,Object> params);

    // 消息列表
    @POST("/user/api/wz/user/msg/msg-list")
    Observable<ResultBean> getMsgList(@Body Map<String,Object> params);

    // 消息类型列表
    @POST("/user/api/wz/user/msg/type-list")
    Observable<ResultBean> getMsgTypeList(@Body Map<String,Object> params);

    // 看看广告配置
    @POST("/ad/api/wz/kankan/config")
    Observable<ResultBean> getKankanConfig(@Body Map<String,Object> params);

    // 看看广告检测
    @POST("/ad/api/wz/kankan/check")
    Observable<ResultBean> checkKankan(@Body Map<String,Object> params);

    /**
     * Applies for a withdrawal in the one-money activity. Like the other apply calls here, it is a
     * write, and each subscription to the returned Observable sends another request, so a caller
     * that resubscribes or retries can submit the application more than once.
     */
    @POST("/app/api/wz/activity/one-money/withdraw-apply")
    Observable<ResultBean> applyOneMoneyWithdraw(@Body Map<String,Object> params);

    /**
     * Reads the one-money activity configuration from the same activity prefix used by the
     * withdrawal apply call above it, keeping the config read and the write side by side under one
     * path family.
     */
    @POST("/app/api/wz/activity/one-money/cfg")
    Observable<ResultBean> getOneMoneyConfig(@Body Map<String,Object> params);

    // 快速提现配置
    @POST("/app/api/wz/app/fastCash/cfg")
    Observable<ResultBean> getFastCashConfig(@Body Map<String,Object> params);

    // 快速提现活动统计
    @POST("/app/api/wz/app/fastCash/actStat")
    Observable<ResultBean> getFastCashActStat(@Body Map<String,Object> params);

    //活动-每日赚配置
    @POST("/app/api/wz/activity/dailyEarn/cfg")
    Observable<ResultBean> getDailyEarnConfig(@Body Map<String,Object> params);

    //任务-是否有新任务
    @POST("/app/api/wz/task/remindNew")
    Observable<ResultBean> remindNewTask(@Body Map<String,Object> params);

    //任务-获取任务列表 v2
    @POST("/app/api/wz/task/v2/list")
    Observable<ResultBean> fetchAppTaskV2List(@Body Map<String,Object> params);

    //活动-邀请榜
    @POST("/app/api/wz/activity/inviteRank/rank")
    Observable<ResultBean> getInviteRank(@Body Map<String,Object> params);

    //活动-邀请有礼
    @POST("/app/api/wz/activity/invite/cfg")
    Observable<ResultBean> getInviteConfig(@Body Map<String,Object> params);

    //活动-邀请用户任务记录
    @POST("/app/api/wz/activity/inviteAct/inviteUserTaskRecord")
    Observable<ResultBean> getInviteUserTaskRecord(@Body Map<String,Object> params);

    //活动-上级用户奖励记录
    @POST("/app/api/wz/activity/inviteAct/parentUserRewardRecord")
    Observable<ResultBean> getParentUserRewardRecord(@Body Map<String,Object> params);

    //签到-更多列表
    @POST("/app/api/wz/app/sign/moreList")
    Observable<ResultBean> getSignMoreList(@Body Map<String,Object> params);

    //用户 - 用户排行
    @POST("/user/api/wz/user/rank/rank-list")
    Observable<ResultBean> getUserRankList(@Body Map<String,Object> params);

    //活动 - 红包口令验证
    @POST("/app/api/wz/activity/redCommand/check")
    Observable<ResultBean> checkRedCommand(@Body Map<String,Object> params);

    // 获取当前用户的所有标签列表
    @POST("/user/api/wz/user/tag/list")
    Observable<ResultBean> getUserTagList(@Body Map<String,Object> params);

    // 更新当前用户标签
    @POST("/user/api/wz/user/tag/v2/update")
    Observable<ResultBean> updateUserTagV2(@Body Map<String,Object> params);

    // 更新当前用户标签
    @POST("/user/api/wz/user/tag/update")
    Observable<ResultBean> updateUserTag(@Body Map<String,Object> params);

    // 隐藏用户等级
    @POST("/user/api/wz/user/level/hide")
    Observable<ResultBean> hideUserLevel(@Body Map<String,Object> params);

    /**
     * Reads configuration from the /app/api/dr prefix, which sits outside the /wz tree that most
     * other calls in this interface use. saveDrUpload posts to the same prefix.
     */
    @POST("/app/api/dr/cfg")
    Observable<ResultBean> getDrConfig(@Body Map<String, Object> params);

    //上传记录
    @POST("/app/api/dr/uploadSave")
    Observable<ResultBean> saveDrUpload(@Body Map<String, Object> params);

    //修改手机号
    @POST("/user/api/wz/user/change-mobile")
    Observable<ResultBean> changeMobile(@Body Map<String, Object> params);

    //用户-退出登录
    @POST("/user/api/wz/user/logout")
    Observable<ResultBean> logout(@Body Map<String, Object> params);

    //用户-意见反馈
    @POST("/user/api/wz/feedback/feedback")
    Observable<ResultBean> submitFeedback(@Body Map<String, Object> params);

    //用户-反馈列表
    @POST("/user/api/wz/feedback/list")
    Observable<ResultBean> getFeedbackList(@Body Map<String, Object> params);

    /**
     * 多级裂变获取用户信息
     */
    @POST("/app/api/wz/multiFission/info")
    Observable<ResultBean> getMultiFissionInfo(@Body Map<String, Object> params);

    /**
     * 多级裂变 获取裂变规则说明
     */
    @POST("/app/api/wz/multiFission/infoRule")
    Observable<ResultBean> getMultiFissionInfoRule(@Body Map<String, Object> params);

    /**
     * Returns the caller's own team under the multi-level fission paths. getOtherTeam is the
     * matching call for another user's team and differs only in its path.
     */
    @POST("/app/api/wz/multiFission/myTeam")
    Observable<ResultBean> getMyTeam(@Body Map<String, Object> params);

    /**
     * Unlike the neighbouring team calls, this path is under /fission rather than /multiFission.
     * getPrenticeList and getTeamRewardList use the same /fission prefix, so a change to one
     * family's base path does not carry over to the other.
     */
    @POST("/app/api/wz/fission/teamMemberList")
    Observable<ResultBean> getTeamMemberList(@Body Map<String, Object> params);

    /**
     * Lists invites under the multi-level fission prefix. It is a separate endpoint from the
     * inviteAct record and share calls, which live under the activity paths and take their own
     * params.
     */
    @POST("/app/api/wz/multiFission/inviteList")
    Observable<ResultBean> getInviteList(@Body Map<String, Object> params);
    /**
     * 多级裂变 推荐列表
     */
    @POST("/app/api/wz/multiFission/recommendList")
    Observable<ResultBean> getRecommendList(@Body Map<String, Object> params);

    /**
     * 多级裂变 联系方式
     */
    @POST("/app/api/wz/multiFission/contact")
    Observable<ResultBean> getContact(@Body Map<String, Object> params);

    /**
     * 多级裂变 获取他人团队
     */
    @POST("/app/api/wz/multiFission/otherTeam")
    Observable<ResultBean> getOtherTeam(@Body Map<String, Object> params);

    /**
     * 多级裂变  金额信息接口
     */
    @POST("/app/api/wz/multiFission/withdraw/myWallet")
    Observable<ResultBean> getMyWallet(@Body Map<String, Object> params);
    /**
     * 多级裂变 - 提现
     */
    @POST("/app/api/wz/multiFission/withdraw/apply")
    Observable<ResultBean> applyMultiFissionWithdraw(@Body Map<String, Object> params);
    
    /**
     * Reads the punch-in activity configuration from the activity cfg family, which also holds the
     * one-money, invite and newer configs. Each config call is a separate POST with its own map.
     */
    @POST("/app/api/wz/activity/punch/in/cfg")
    Observable<ResultBean> getPunchInConfig(@Body Map<String, Object> params);

    // ===== 收益相关接口 =====
    @POST("/app/api/wz/multiFission/income/summary")
    Observable<ResultBean> getIncomeSummary(@Body Map<String, Object> params);
    
    /**
     * Like every call in this income group, it posts to /app/api/wz/multiFission/income. This one
     * returns withdrawal statistics rather than the overall summary that getIncomeSummary reads.
     */
    @POST("/app/api/wz/multiFission/income/withdrawStat")
    Observable<ResultBean> getIncomeWithdrawStat(@Body Map<String, Object> params);
    
    /**
     * Returns income detail. The map carries whatever filter or paging keys the server expects,
     * since the interface itself fixes no parameter names.
     */
    @POST("/app/api/wz/multiFission/income/detail")
    Observable<ResultBean> getIncomeDetail(@Body Map<String, Object> params);
    
    /**
     * Returns withdrawal detail from the income path. getMultiFissionWithdrawDetail reaches a
     * differently named path under multiFission/withdraw, so the two are not interchangeable even
     * though their names are alike.
     */
    @POST("/app/api/wz/multiFission/income/withdrawDetail")
    Observable<ResultBean> getIncomeWithdrawDetail(@Body Map<String, Object> params);
    
    /**
     * Returns per-day income statistics. Its sibling getIncomeBillingStat below takes the same
     * map-based request shape, and each posts to its own path.
     */
    @POST("/app/api/wz/multiFission/income/dayStat")
    Observable<ResultBean> getIncomeDayStat(@Body Map<String, Object> params);
    
    /**
     * Returns billing statistics from the income group. As with the other reads here, the response
     * arrives wrapped in ResultBean and the caller extracts the payload.
     */
    @POST("/app/api/wz/multiFission/income/billingStat")
    Observable<ResultBean> getIncomeBillingStat(@Body Map<String, Object> params);
    
    /**
     * Reads invoice information for income. commitInvoice below is the write that submits one, and
     * it uses the same income prefix.
     */
    @POST("/app/api/wz/multiFission/income/invoice")
    Observable<ResultBean> getIncomeInvoice(@Body Map<String, Object> params);
    
    /**
     * Submits an invoice, the only write in the income group. Every subscription sends a new
     * request, so resubscribing the returned Observable sends the invoice again.
     */
    @POST("/app/api/wz/multiFission/income/commitInvoice")
    Observable<ResultBean> commitInvoice(@Body Map<String, Object> params);

    //学徒列表
    @POST("/app/api/wz/fission/prenticeList")
    Observable<ResultBean> getPrenticeList(@Body Map<String, Object> params);
    
    //团队奖励
    @POST("/app/api/wz/fission/teamRewardList")
    Observable<ResultBean> getTeamRewardList(@Body Map<String, Object> params);

    /**
     * 收藏列表
     */
    @POST("/app/api/wz/app/fav/list")
    Observable<ResultBean> getFavoriteList(@Body Map<String, Object> params);

    /**
     * 多级裂变 上传图片
     */
    @Multipart
    @POST("/app/api/wz/multiFission/file/upload/image")
    Observable<ResultBean> uploadImage(@Part MultipartBody.Part file);

    /**
     * 个人中心 资金接口
     */
    @POST("/user/api/wz/user/fund/list")
    Observable<ResultBean> getFundList(@Body Map<String, Object> params);


    //邀请好友-获取分享配置
    @POST("/app/api/wz/activity/inviteAct/share/cfg")
    Observable<ResultBean> getInviteShareConfig(@Body Map<String, Object> params);

    //邀请好友-获取奖励记录
    @POST("/app/api/wz/activity/inviteAct/record")
    Observable<ResultBean> getInviteActRecord(@Body Map<String, Object> params);

    /**
     * 玩赚达人
     */
    @POST("/app/api/wz/activity/miseman/report")
    Observable<ResultBean> reportMiseman(@Body Map<String, Object> params);

    /**
     * 弹窗状态上报
     */
    @POST("/app/api/wz/activity/popUp/report")
    Observable<ResultBean> reportPopUp(@Body Map<String, Object> params);

    /** Multi-level fission: the user's withdrawal records (paged). */
    @POST("/app/api/wz/multiFission/withdraw/list")
    Observable<ResultBean> getMultiFissionWithdrawList(@Body Map<String, Object> params);
}
