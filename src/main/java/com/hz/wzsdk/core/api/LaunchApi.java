/*
 * Turns a LaunchEnum choice into a fixed screen key string and opens that screen through
 * QuickManager.INSTANCE. There are two entry paths: startWz calls the three-argument startWz, and
 * startWzSingle calls the four-argument startWzSingle. Both switch statements hold the same table
 * of keys for each constant, so a new or changed entry must be edited in both. The class keeps no
 * state of its own, and getInstance only hands out one lazily created object.
 */
package com.hz.wzsdk.core.api;

import android.content.Context;
import android.util.Log;

import com.hz.wzsdk.core.bll.quick.QuickManager;

/**
 * 启动接口
 */
public class LaunchApi {

    /**
     * 功能选择
     */
    public enum LaunchEnum {
        /**
         * The id values run from 0 to 37 in declaration order, so each one equals the constant's
         * ordinal(). Nothing enforces this, and inserting a constant in the middle would make the
         * two differ.
         */
        CULLING(0, "", "首页-精选"),
        RANKING(1, "", "首页-排行榜"),
        DISCOVER(2, "", "首页-发现"),
        PRODUCT(3, "", "玩赚大厅-应用"),
        TO_EARN(4, "", "去赚钱"),
        MINE(5, "", "我的页面"),
        COLLECT(6, "", "收藏页面"),
        MESSAGE(7, "", "消息中心"),
        ONE(8, "", "一元提现"),
        INVITE(9, "", "邀请好友"),
        EXCHANGE(10, "", "金币兑换"),
        WITHDRAWAL(11, "", "提现页面"),
        GUESS_LIKE(12, "", "猜你喜欢"),
        LIKE_SETTING(13, "", "喜好设置"),
        NOVICE_RED(14, "", "新人红包"),
        PRODUCT_GAME(15, "", "玩赚大厅-游戏"),
        DYNAMIC(16, "", "动态"),
        GAME_EARN(17, "", "手游赚"),
        APP_EARN(18, "", "任务赚"),
        SHORT_VIDEO(19, "", "视频赚"),
        NOVEL(20, "", "小说赚"),
        BOUNTY_EARN(21, "", "悬赏赚"),
        CRAZY_EARN(22, "", "疯狂赚"),
        EASY_EARN(23, "", "轻松赚"),
        READ_EARN(24, "", "阅读赚"),
        NEWS_EARN(25, "", "资讯赚"),
        MINI_GAME(26, "", "小游戏"),
        REWARD_EARN(27, "", "赏金赚"),
        MORE_SIGN(28, "", "更多签到"),
        HELP_EARN(29, "", "帮帮赚"),
        STABLE_EARN(30, "", "稳稳赚"),
        ANSWER_EARN(31, "", "答题赚"),
        EXPERIENCE_EARN(32, "", "体验赚"),
        LOOK_LOOK_EARN(33, "", "看看赚"),
        NODES_DAILY_TASK(34, "", "日常任务"),
        HOUR_CLOCKIN(35, "", "整点打卡"),
        MILLION_JACKPOT(36, "", "亿元奖池"),
        LUCKY_ACTIVITY(37, "", "幸运活动");

        private int id;
        /**
         * This is the empty string for every constant. The switch statements choose the
         * QuickManager key themselves and do not read it from here.
         */
        private String funcOpt;
        private String desc;

        /**
         * Stores the three arguments exactly as given, without any checks.
         */
        LaunchEnum(int id, String funcOpt, String desc) {
            this.id = id;
            this.funcOpt = funcOpt;
            this.desc = desc;
        }
    }

    /**
     * Stays null until the first getInstance call creates the object.
     */
    private static LaunchApi instance;

    private LaunchApi() {
    }

    /**
     * LaunchApi has no instance fields, so every method behaves the same whichever instance it is
     * called on.
     */
    public static LaunchApi getInstance() {
        if (instance == null) {
            instance = new LaunchApi();
        }
        return instance;
    }

    /**
     * 启动赢钻sdk，默认进入精选页面
     */
    public void startWz(Context context) {
        // Goes through the two-argument startWz with CULLING, so the key ends up as "HOME_CULLING"
        // through QuickManager's startWz, not startWzSingle.
        startWz(context, LaunchEnum.CULLING);
    }

    /**
     * 启动赢钻sdk的单独页面
     *
     * @param launch  入口设置
     */
    public void startWzSingle(Context context, LaunchEnum launch) {
        // String concatenation turns a null launch into "null", so a null argument is logged
        // first. The switch below then throws a NullPointerException when it calls ordinal() on
        // null.
        Log.e("JChan", "start sdk single-->" + launch);
        // Each of the 38 constants has its own case. The order of the cases does not change the
        // result; for example, PRODUCT is placed after LIKE_SETTING here.
        switch (launch) {
            case CULLING:
                //精选
                QuickManager.INSTANCE.startWzSingle(context, "HOME_CULLING", "", null);
                break;
            case RANKING:
                //排行榜
                QuickManager.INSTANCE.startWzSingle(context, "RANK_PROFIT_ALL", "", null);
                break;
            case DISCOVER:
                //发现
                QuickManager.INSTANCE.startWzSingle(context, "HOME_DISCOVER_DYNAMIC", "", null);
                break;
            case TO_EARN:
                //去赚钱
                QuickManager.INSTANCE.startWzSingle(context, "TO_EARN", "", null);
                break;
            case MINE:
                //我的
                QuickManager.INSTANCE.startWzSingle(context, "MINE", "", null);
                break;
            case COLLECT:
                //收藏
                QuickManager.INSTANCE.startWzSingle(context, "COLLECT", "", null);
                break;
            case MESSAGE:
                //消息
                QuickManager.INSTANCE.startWzSingle(context, "MESSAGE_OFFICIAL_YI", "", null);
                break;
            case ONE:
                //一元提现
                QuickManager.INSTANCE.startWzSingle(context, "ONE_MONEY", "", null);
                break;
            case INVITE:
                //邀请好友
                QuickManager.INSTANCE.startWzSingle(context, "INVITE_FRIEND_ACTIVITY", "", null);
                break;
            case EXCHANGE:
                //金币兑换
                QuickManager.INSTANCE.startWzSingle(context, "GOLD_EXCHANGE", "", null);
                break;
            case WITHDRAWAL:
                //提现页面
                QuickManager.INSTANCE.startWzSingle(context, "WITHDRAWAL", "", null);
                break;
            case GUESS_LIKE:
                //猜你喜欢
                QuickManager.INSTANCE.startWzSingle(context, "GUESS_LIKE_LIST", "", null);
                break;
            case LIKE_SETTING:
                //喜好设置
                QuickManager.INSTANCE.startWzSingle(context, "LIKE_SETTING", "", null);
                break;
            case PRODUCT:
                //玩赚大厅-应用
                QuickManager.INSTANCE.startWzSingle(context, "PRODUCT_APP", "", null);
                break;
            case NOVICE_RED:
                //新人红包
                QuickManager.INSTANCE.startWzSingle(context, "NOVICE_RED", "", null);
                break;
            case PRODUCT_GAME:
                //玩赚大厅-游戏
                QuickManager.INSTANCE.startWzSingle(context, "PRODUCT_GAME", "", null);
                break;
            case DYNAMIC:
                //动态
                QuickManager.INSTANCE.startWzSingle(context, "HOME_DISCOVER_DYNAMIC", "", null);
                break;
            case GAME_EARN:
                //手游赚
                QuickManager.INSTANCE.startWzSingle(context, "GAME_MISSION_HALL", "", null);
                break;
            case APP_EARN:
                //任务赚
                QuickManager.INSTANCE.startWzSingle(context, "TASK_HALL", "", null);
                break;
            case SHORT_VIDEO:
                //视频赚
                QuickManager.INSTANCE.startWzSingle(context, "DRAW_VIDEO", "", null);
                break;
            case NOVEL:
                //小说赚
                QuickManager.INSTANCE.startWzSingle(context, "NOVEL_INDEX", "", null);
                break;
            case BOUNTY_EARN:
                //悬赏赚
                QuickManager.INSTANCE.startWzSingle(context, "PRODUCT_DETAIL", "10063", null);
                break;
            case CRAZY_EARN:
                //疯狂赚
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_MOKU_STAR", "", null);
                break;
            case EASY_EARN:
                //轻松赚
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_CHEERFUL_EARN", "", null);
                break;
            case READ_EARN:
                //阅读赚
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_WXREAD_SDK", "", null);
                break;
            case NEWS_EARN:
                //资讯赚
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_WZINFORMATION", "", null);
                break;
            case MINI_GAME:
                //小游戏
                QuickManager.INSTANCE.startWzSingle(context, "BQGAME_MAIN", "", null);
                break;
            case REWARD_EARN:
                //赏金赚
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_IBX_SDK", "", null);
                break;
            case MORE_SIGN:
                //更多签到
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_MORE_SIGN", "", null);
                break;
            case HELP_EARN:
                //帮帮赚
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_HELPOTHER_EARN", "", null);
                break;
            case STABLE_EARN:
                //稳稳赚
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_QUICKBOX_EARN", "", null);
                break;
            case ANSWER_EARN:
                //答题赚
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_OBREVEL_SDK", "", null);
                break;
            case EXPERIENCE_EARN:
                //体验赚
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_EXPERIENCE_EARN", "", null);
                break;
            case LOOK_LOOK_EARN:
                //看看赚
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_LOOK_GIFT_EARN", "", null);
                break;
            case NODES_DAILY_TASK:
                //日常任务
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_NODES_DAILY_TASK", "", null);
                break;
            case HOUR_CLOCKIN:
                //整点打卡
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_DAY_VIDEO_SIGN_ACT", "", null);
                break;
            case MILLION_JACKPOT:
                //亿元奖池
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_MILLION_JACKPOT", "", null);
                break;
            case LUCKY_ACTIVITY:
                //幸运活动
                QuickManager.INSTANCE.startWzSingle(context, "OPEN_LUCKY_LOOK_GIFT_EARN", "", null);
                break;
            // No current constant reaches this branch. A constant added without a case would fall
            // here and do nothing, with the log line above as the only trace and no exception.
            default:
                break;
        }
    }

    /**
     * 启动赢钻sdk
     *
     * @param launch  入口设置
     */
    public void startWz(Context context, LaunchEnum launch) {
        // The log prefix differs from startWzSingle's, so the log shows which of the two paths was
        // taken. A null launch is logged and then fails at the switch, as it does there.
        Log.e("JChan", "start sdk -->" + launch);
        // This is the same key table as in startWzSingle, but it calls QuickManager's
        // three-argument startWz, with no trailing null.
        switch (launch) {
            case CULLING:
                //精选
                QuickManager.INSTANCE.startWz(context, "HOME_CULLING", "");
                break;
            case RANKING:
                //排行榜
                QuickManager.INSTANCE.startWz(context, "RANK_PROFIT_ALL", "");
                break;
            case DISCOVER:
                //发现
                QuickManager.INSTANCE.startWz(context, "HOME_DISCOVER_DYNAMIC", "");
                break;
            case TO_EARN:
                //去赚钱
                QuickManager.INSTANCE.startWz(context, "TO_EARN", "");
                break;
            case MINE:
                //我的
                QuickManager.INSTANCE.startWz(context, "MINE", "");
                break;
            case COLLECT:
                //收藏
                QuickManager.INSTANCE.startWz(context, "COLLECT", "");
                break;
            case MESSAGE:
                //消息
                QuickManager.INSTANCE.startWz(context, "MESSAGE_OFFICIAL_YI", "");
                break;
            case ONE:
                //一元提现
                QuickManager.INSTANCE.startWz(context, "ONE_MONEY", "");
                break;
            case INVITE:
                //邀请好友
                QuickManager.INSTANCE.startWz(context, "INVITE_FRIEND_ACTIVITY", "");
                break;
            case EXCHANGE:
                //金币兑换
                QuickManager.INSTANCE.startWz(context, "GOLD_EXCHANGE", "");
                break;
            case WITHDRAWAL:
                //提现页面
                QuickManager.INSTANCE.startWz(context, "WITHDRAWAL", "");
                break;
            case GUESS_LIKE:
                //猜你喜欢
                QuickManager.INSTANCE.startWz(context, "GUESS_LIKE_LIST", "");
                break;
            case LIKE_SETTING:
                //喜好设置
                QuickManager.INSTANCE.startWz(context, "LIKE_SETTING", "");
                break;
            case PRODUCT:
                //玩赚大厅-应用
                QuickManager.INSTANCE.startWz(context, "PRODUCT_APP", "");
                break;
            case NOVICE_RED:
                //新人红包
                QuickManager.INSTANCE.startWz(context, "NOVICE_RED", "");
                break;
            case PRODUCT_GAME:
                //玩赚大厅-游戏
                QuickManager.INSTANCE.startWz(context, "PRODUCT_GAME", "");
                break;
            case DYNAMIC:
                //动态
                QuickManager.INSTANCE.startWz(context, "HOME_DISCOVER_DYNAMIC", "");
                break;
            case GAME_EARN:
                //手游赚
                QuickManager.INSTANCE.startWz(context, "GAME_MISSION_HALL", "");
                break;
            case APP_EARN:
                //任务赚
                QuickManager.INSTANCE.startWz(context, "TASK_HALL", "");
                break;
            case SHORT_VIDEO:
                //视频赚
                QuickManager.INSTANCE.startWz(context, "DRAW_VIDEO", "");
                break;
            case NOVEL:
                //小说赚
                QuickManager.INSTANCE.startWz(context, "NOVEL_INDEX", "");
                break;
            case BOUNTY_EARN:
                //悬赏赚
                QuickManager.INSTANCE.startWz(context, "PRODUCT_DETAIL", "10063");
                break;
            case CRAZY_EARN:
                //疯狂赚
                QuickManager.INSTANCE.startWz(context, "OPEN_MOKU_STAR", "");
                break;
            case EASY_EARN:
                //轻松赚
                QuickManager.INSTANCE.startWz(context, "OPEN_CHEERFUL_EARN", "");
                break;
            case READ_EARN:
                //阅读赚
                QuickManager.INSTANCE.startWz(context, "OPEN_WXREAD_SDK", "");
                break;
            case NEWS_EARN:
                //资讯赚
                QuickManager.INSTANCE.startWz(context, "OPEN_WZINFORMATION", "");
                break;
            case MINI_GAME:
                //小游戏
                QuickManager.INSTANCE.startWz(context, "BQGAME_MAIN", "");
                break;
            case REWARD_EARN:
                //赏金赚
                QuickManager.INSTANCE.startWz(context, "OPEN_IBX_SDK", "");
                break;
            case MORE_SIGN:
                //更多签到
                QuickManager.INSTANCE.startWz(context, "OPEN_MORE_SIGN", "");
                break;
            case HELP_EARN:
                //帮帮赚
                QuickManager.INSTANCE.startWz(context, "OPEN_HELPOTHER_EARN", "");
                break;
            case STABLE_EARN:
                //稳稳赚
                QuickManager.INSTANCE.startWz(context, "OPEN_QUICKBOX_EARN", "");
                break;
            case ANSWER_EARN:
                //答题赚
                QuickManager.INSTANCE.startWz(context, "OPEN_OBREVEL_SDK", "");
                break;
            case EXPERIENCE_EARN:
                //体验赚
                QuickManager.INSTANCE.startWz(context, "OPEN_EXPERIENCE_EARN", "");
                break;
            case LOOK_LOOK_EARN:
                //看看赚
                QuickManager.INSTANCE.startWz(context, "OPEN_LOOK_GIFT_EARN", "");
                break;
            case NODES_DAILY_TASK:
                //日常任务
                QuickManager.INSTANCE.startWz(context, "OPEN_NODES_DAILY_TASK", "");
                break;
            case HOUR_CLOCKIN:
                //整点打卡
                QuickManager.INSTANCE.startWz(context, "OPEN_DAY_VIDEO_SIGN_ACT", "");
                break;
            case MILLION_JACKPOT:
                //亿元奖池
                QuickManager.INSTANCE.startWz(context, "OPEN_MILLION_JACKPOT", "");
                break;
            case LUCKY_ACTIVITY:
                //幸运活动
                QuickManager.INSTANCE.startWz(context, "OPEN_LUCKY_LOOK_GIFT_EARN", "");
                break;
            // Unreachable for the 38 current constants. A constant added without a case would be
            // silently ignored here, just as in startWzSingle.
            default:
                break;
        }
    }

}
