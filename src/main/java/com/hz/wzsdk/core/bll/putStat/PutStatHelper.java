/*
 * Reports app and game funnel statistics to a backend through HttpClient: entering a detail page,
 * download start, success and failure, and install. A lazily created singleton holds the current
 * location, entry page and entry source, plus a list of TaskStat records keyed by adId.
 * onDownloadStart reports the start and registers a record. Later download callbacks find that
 * record by adId, and install callbacks find it by package name; the record's type then chooses
 * the path. Type 0 sends app stats, type 1 sends game stats to putAdXadStat, and type 2 sends game
 * stats to putAdYadStat.
 */
package com.hz.wzsdk.core.bll.putStat;

import android.text.TextUtils;
import android.util.Log;

import com.hz.sdk.core.AppExecutor.TaskCallback;
import com.hz.sdk.core.AppExecutor.TaskExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.stat.AppPutStat;
import com.hz.wzsdk.core.entity.stat.GamePutStatOpt;
import com.hz.wzsdk.core.entity.stat.GameStats;
import com.hz.wzsdk.core.entity.stat.GsonStatsBean;
import com.hz.wzsdk.core.entity.stat.PutStatOpt;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * PutStat数据统计
 */

public class PutStatHelper {
    /**
     * Created on the first getInstance call and reused afterwards, so all callers share the fields
     * below.
     */
    private static PutStatHelper instance;

    /**
     * Zero means unset; getEntrySource replaces zero with 1.
     */
    private int entrySource;
    /**
     * Zero means unset; getLocation then falls back to 110101.
     */
    private int location;//产品来源模块位置
    private int entryPage;//从哪个界面跳转进来
    /**
     * Holds one record per adId at most, because addStat and onDownloadStart skip an adId already
     * present; only onInstallSuccess removes entries.
     */
    private List<TaskStat> taskStats = new ArrayList<>();

    private PutStatHelper() {
    }

    /**
     * Double-checked locking: the synchronized block runs only while instance is still null, and
     * the second check stops two racing threads from both constructing.
     */
    public static PutStatHelper getInstance() {
        if (instance == null) {
            synchronized (PutStatHelper.class) {
                if (instance == null) {
                    instance = new PutStatHelper();
                }
            }
        }
        return instance;
    }

    /**
     * index is a 1-based menu position with a label.
     */
    public enum PutStatTaskMenu {

        WZTASK_PLAYLIST(1, "任务-推荐试玩"),
        WZTASK_SEARCH(2, "任务-搜索"),
        WZTASK_CHANGETASK_VERIFICATION(3, "任务-校验换个任务"),
        WZTASK_MINE(4, "任务-我的接单"),
        WZTASK_CHANGETASK_GIVEUP(5, "任务-放弃换个任务"),

        WZTASK_COLLECTIONLIST(6, "手游-收藏列表"),
        WZTASK_TASKHALL(7, "任务-任务大厅"),
        WZTASK_ONE_MONTY(8, "任务-一元提现");
        public int index;
        public String loc;

        PutStatTaskMenu(int index, String loc) {
            this.index = index;
            this.loc = loc;
        }
    }

    public enum PutStatGameMenu {
        WZGAME_SEARCH(1, "手游-搜索"),
        WZGAME_PLAYLIST(2, "手游-在玩列表"),
        WZGAME_GAMEHALL(3, "手游-手游大厅"),
        WZGAME_CHANGEGAME(4, "手游-校验换个游戏"),
        WZGAME_COLLECTIONLIST(5, "手游-收藏列表"),
        WZGAME_RANKINGLIST(6, "手游-排行榜"),
        WZGAME_ONEMONEY(7, "手游-一元提现");
        public int index;
        public String loc;

        PutStatGameMenu(int index, String loc) {
            this.index = index;
            this.loc = loc;
        }
    }

    /**
     * Codes read as six digits: section, sub-area and slot, two each. For example 110203 is home
     * (11), I-play (02), apps (03), and 130302 is ranking (13), new list (03), apps (02).
     */
    public enum PutStatLocationEnumNew {
        LOC_HOME_SELECTED_CHOICEREC(110101, "首页-精选-精选推荐"),
        LOC_HOME_SELECTED_RECAPP(110102, "首页-精选-推荐应用"),
        LOC_HOME_SELECTED_RECGAME(110103, "首页-精选-推荐游戏"),
        LOC_HOME_SELECTED_SPECIALGO(110104, "首页-精选-专题进入"),
        LOC_HOME_SELECTED_PREVALENT(110105, "首页-精选-流行软件"),
        LOC_HOME_SELECTED_HOTGAME(110106, "首页-精选-火热好游"),
        LOC_HOME_SELECTED_GUESSYOULICK(110107, "首页-精选-猜你喜欢"),
        LOC_HOME_SELECTED_REVENUELIST(110108, "首页-精选-收益榜"),
        LOC_HOME_SELECTED_IPLAY(110109, "首页-精选-我在玩"),

        LOC_HOME_IPLAY_ALL(110201, "首页-我在玩-全部"),
        LOC_HOME_IPLAY_GAME(110202, "首页-我在玩-游戏"),
        LOC_HOME_IPLAY_APP(110203, "首页-我在玩-应用"),

        LOC_HOME_FIND_USERDYNAMIC(110301, "首页-发现-用户动态"),

        LOC_HOME_EARM_UP(110401, "首页-必赚-上"),
        LOC_HOME_EARM_DOWN(110402, "首页-必赚-下"),
        LOC_HOME_EARM_STRATEGY(110403, "首页-赚钱攻略"),


        LOC_PRODUCTLIB_APP_PROFIT(120101, "玩赚大厅-应用-收益"),
        LOC_PRODUCTLIB_APP_HOT(120102, "玩赚大厅-应用-热度"),
        LOC_PRODUCTLIB_APP_NEW(120103, "玩赚大厅-应用-新品"),

        LOC_PRODUCTLIB_GAME_PROFIT(120201, "玩赚大厅-游戏-收益"),
        LOC_PRODUCTLIB_GAME_HOT(120202, "玩赚大厅-游戏-热度"),
        LOC_PRODUCTLIB_GAME_NEW(120203, "玩赚大厅-游戏-新品"),

        LOC_CLOCKIN_GUESSYOULICK(180101, "打卡-猜你喜欢"),


        LOC_RANKINGLIST_REVENUELIST_ALL(130101, "排行榜-收益榜-全部"),
        LOC_RANKINGLIST_REVENUELIST_APP(130102, "排行榜-收益榜-应用"),
        LOC_RANKINGLIST_REVENUELIST_GAME(130103, "排行榜-收益榜-游戏"),

        LOC_RANKINGLIST_HOTLIST_ALL(130201, "排行榜-热度榜-全部"),
        LOC_RANKINGLIST_HOTLIST_APP(130202, "排行榜-热度榜-应用"),
        LOC_RANKINGLIST_HOTLIST_GAME(130203, "排行榜-热度榜-游戏"),

        LOC_RANKINGLIST_NEWLIST_ALL(130301, "排行榜-新品榜-全部"),
        LOC_RANKINGLIST_NEWLIST_APP(130302, "排行榜-新品榜-应用"),
        LOC_RANKINGLIST_NEWLIST_GAME(130303, "排行榜-新品榜-游戏"),


        LOC_EARN_OTHER_SIGN(150101, "去赚钱-其他签到"),
        LOC_EARN_SIGN_TASK(150102, "去赚钱-签到任务"),
        LOC_EARN_DAILY_TASK(150103, "去赚钱-每日任务"),
        LOC_EARN_DAILY_TASK_ONE_MONEY(150105, "去赚钱-每日任务-一元提现"),

        LOC_EARN_ACHIEVED_TASK(150104, "去赚钱-成就任务"),


        LOC_MINE_MYCOLLECT(140101, "我的-我的收藏"),


        LOC_SEARCH_SEARCHRESULT(160101, "搜索-搜索结果"),
        LOC_SEARCH_SEARCHHOT(160102, "搜索-搜索热词"),


        LOC_DETAILS_SIMILARPRODUCT(170101, "产品详情页-相似产品"),

        LOC_NEW_REDENVELOPES(190101, "新人活动"),

        LOC_LAUNCHER_ICON(200101, "桌面ICON长按进入产品详情页"),
        LOC_MAX_VIDEO_NUM_BTN(200102, "观看视频达到日限-试试新产品"),
        LOC_TOP_NOTICE_WINDOW(200103, "进入详情位置（顶部通知栏）"),
        ;

        public int index;
        public String loc;

        PutStatLocationEnumNew(int index, String loc) {
            this.index = index;
            this.loc = loc;
        }
    }

    /**
     * type selects the reporting path: 0 app stats, 1 game stats via reportGame, 2 game stats via
     * postGameStatDirect. loc is the location code sent with every later report for this record.
     */
    public static class TaskStat {
        public int adId;
        public String pkgName;
        public int type;
        public int loc;

        public TaskStat(int type, int adId, String pkgName, int loc) {
            this.type = type;
            this.adId = adId;
            this.pkgName = pkgName;
            this.loc = loc;
        }
    }


    /**
     * Always uses type 0, so every enterLocation call is reported as an app ENTER_DETAIL.
     */
    private void dispatchEnter(int adId, int loc) {
        dispatchStat(0, adId, loc);
    }

    /**
     * Linear scan returning the first record with this adId, or null when none is tracked.
     */
    private TaskStat findStat(int adId) {
        for (int i = 0; i < taskStats.size(); i++) {
            TaskStat stat = taskStats.get(i);
            if (stat.adId == adId) {
                return stat;
            }
        }
        return null;
    }

    private boolean hasStat(int adId) {
        for (int i = 0; i < taskStats.size(); i++) {
            if (taskStats.get(i).adId == adId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches records by package name with TextUtils.equals, where two nulls count as equal. Only
     * the first matching type 0 record sends an app INSTALL_SUCCESS; every matching game record
     * sends INSTALLED. All matches are removed. Example: A and B are type 0 and C is type 1, all
     * sharing package p. The result is one app report for A, one game report for C, and all three
     * removed.
     */
    public void onInstallSuccess(String pkgName) {
        //匹配报上记录的数据并发送数据，并移除集合中的数据

        //Android 包安装如果有多个应用弹窗时只需要回调用一次安装完成接口
        //Android 包安装非异常情况不需要上报安装失败的情况，只需要上报安装成功即可；

        Iterator<TaskStat> it = taskStats.iterator();
        boolean first = true;
        while (it.hasNext()) {
            TaskStat stat = it.next();
            if (TextUtils.equals(stat.pkgName, pkgName)) {
                if (stat.type == 0) {
                    if (first) {
                        reportApp(stat.adId, PutStatOpt.INSTALL_SUCCESS.index, stat.loc);
                        first = false;
                    }
                } else if (stat.type == 2) {
                    postGameStatDirect(stat.adId, GamePutStatOpt.INSTALLED.ordinal(), stat.loc);
                } else {
                    reportGame(stat.adId, GamePutStatOpt.INSTALLED.ordinal(), stat.loc);
                }
                // Removal must go through the iterator; removing from taskStats directly would
                // make the next it.next() throw ConcurrentModificationException.
                it.remove();
            }
        }
    }

    /**
     * Zero means reportAdEnter was never called. The value is logged and pinned to 1, so later
     * calls return 1 without logging again.
     */
    public int getEntryPage() {
        if (entryPage == 0) {
            Log.e("JChan", "数据异常，没有传入从哪里界面跳转进来的。");
            entryPage = 1;
        }
        return entryPage;
    }

    /**
     * Stores loc as the current location before reporting, so getLocation reflects the latest
     * entry.
     */
    public void enterLocation(int adId, int loc) {
        this.location = loc;
        dispatchEnter(adId, loc);
    }

    /**
     * post请求异步回调
     *
     * @param observable 网络请求对象
     */
    public <T> void requestAsync(final Observable<T> observable, Observer observer) {
        // Moves the HTTP call onto a TaskExecutor worker via execute; the given observer receives
        // the result from HttpClient.
        TaskExecutor.getInstance().execute(new TaskCallback() {
            @Override
            public void work(Object... params) {
                HttpClient.INSTANCE.execute(observable, observer);
            }
        });
    }

    /**
     * Registers without sending any report, unlike onDownloadStart; null records and already
     * tracked adIds are ignored.
     */
    public void addStat(TaskStat stat) {
        if (stat != null && !hasStat(stat.adId)) {
            taskStats.add(stat);
        }
    }

    public int getEntrySource() {
        if (entrySource == 0) {
            Log.e("JChan", "数据异常，没有传入从哪里界面跳转进来的。");
            entrySource = 1;
        }
        return entrySource;
    }


    /**
     * The parameter is stored into entryPage, not the entrySource field. It is set before parsing,
     * so a non-numeric adid still updates entryPage; the NumberFormatException is then logged and
     * no stat is sent.
     */
    public void reportAdEnter(String adid, int entrySource/*进入页面*/) {
        try {
            this.entryPage = entrySource;
            dispatchStat(1, Integer.parseInt(adid), entrySource);
        } catch (Exception e) {
            Log.e("JChan", "数据异常，adid:" + adid);
            e.printStackTrace();
        }
    }

    /**
     * The payload is built and sent on the worker. Unlike postGameStatDirect it carries errorMsg
     * and targets putAdXadStat; the empty CommonObserver leaves the response unused.
     */
    public void postGameStat(final int adId, final int opt, final int loc, final String errorMsg) {
        TaskExecutor.getInstance().execute(new TaskCallback() {
            @Override
            public void work(Object... params) {
                GameStats putStatGameEntity = new GameStats();
                putStatGameEntity.setOpt(String.valueOf(opt));
                putStatGameEntity.setAdId(String.valueOf(adId));
                putStatGameEntity.setLoc(String.valueOf(loc));
                putStatGameEntity.setErrorMsg(errorMsg);
                List<GameStats> list = new ArrayList<>();
                list.add(putStatGameEntity);
                GsonStatsBean gameStringEntity = new GsonStatsBean();
                gameStringEntity.setStats(list);
                String gameJson = GsonUtils.toJson(gameStringEntity);

                // The Gson round trip turns the bean into a generic map of its JSON fields, the
                // form passed to HttpParams.buildEncryptedParams.
                Map<String, Object> params1 = GsonUtils.fromJson(gameJson, Map.class);

                SdkLogger.error2("JChan", "stats " + GsonUtils.toJson(params1));
                HttpClient.INSTANCE.execute(getService(WzApi.class).putAdXadStat(HttpParams.buildEncryptedParams(params1)), new CommonObserver() {
                });
            }
        });
    }

    /**
     * Builds the payload on the caller's thread and only hands the request to TaskExecutor.post.
     * It carries no error message and targets putAdYadStat.
     */
    public void postGameStatDirect(final int adId, final int opt, final int loc) {

        GameStats putStatGameEntity = new GameStats();
        putStatGameEntity.setOpt(String.valueOf(opt));
        putStatGameEntity.setAdId(String.valueOf(adId));
        putStatGameEntity.setLoc(String.valueOf(loc));
        List<GameStats> list = new ArrayList<>();
        list.add(putStatGameEntity);
        GsonStatsBean gameStringEntity = new GsonStatsBean();
        gameStringEntity.setStats(list);
        String gameJson = GsonUtils.toJson(gameStringEntity);
        // Declared final so the callback can capture it; the callback's own argument is named
        // params1 to avoid shadowing it.
        final Map<String, Object> params = GsonUtils.fromJson(gameJson, Map.class);

        SdkLogger.error2("JChan", "stats " + GsonUtils.toJson(params));
        TaskExecutor.getInstance().post(new TaskCallback() {
            @Override
            public void work(Object... params1) {
                HttpClient.INSTANCE.execute(getService(WzApi.class).putAdYadStat(HttpParams.buildEncryptedParams(params)), new CommonObserver() {
                });
            }
        });
    }

    /**
     * Types 1 and 2 send GamePutStatOpt ordinals, so reordering that enum's constants changes the
     * codes sent; app stats use the explicit PutStatOpt index. Any other type sends nothing.
     */
    public void dispatchStat(int type, int adId, int loc) {
        if (type == 0) {
            reportApp(adId, PutStatOpt.ENTER_DETAIL.index, loc);
        } else if (type == 1) {
            reportGame(adId, GamePutStatOpt.ENTER.ordinal(), loc);
        } else if (type == 2) {
            postGameStatDirect(adId, GamePutStatOpt.ENTER.ordinal(), loc);
        }
    }

    public <T> T getService(final Class<T> service) {
        return HttpClient.INSTANCE.getService(service);
    }

    /**
     * Count is always 1. The work passes through two hops: post queues the payload building, and
     * requestAsync then runs the request through execute. The empty callbacks mean neither success
     * nor failure changes any state here.
     */
    public void postAppStat(final int appId, final int opt, final int loc, final String errorMsg) {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<AppPutStat> list = new ArrayList<>();
                AppPutStat putStat = new AppPutStat();
                putStat.setCount(1);
                putStat.setLoc(String.valueOf(loc));
                putStat.setTargetAppId(String.valueOf(appId));
                putStat.setOpt(String.valueOf(opt));
                putStat.setErrorMsg(errorMsg);
                list.add(putStat);
                GsonStatsBean info = new GsonStatsBean();
                info.setStats(list);
                Map<String, Object> params = GsonUtils.fromJson(GsonUtils.toJson(info), Map.class);
                SdkLogger.error2("JChan", "stats " + GsonUtils.toJson(params));
                requestAsync(getService(WzApi.class).putAppStat(HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(ResultBean result) {

                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
            }
        });
    }

    /**
     * Sends an app stat with an empty error message.
     */
    public void reportApp(final int adId, final int opt, final int loc) {
        postAppStat(adId, opt, loc, "");
    }

    /**
     * Only stores the value; adid is used solely in the log line.
     */
    public void setEntrySource(String adid, int entrySource) {
        try {
            this.entrySource = entrySource;
        } catch (Exception e) {
            Log.e("JChan", "数据异常，adid:" + adid);
            e.printStackTrace();
        }
    }

    /**
     * Sends a game stat with an empty error message via putAdXadStat.
     */
    public void reportGame(int adId, int opt, int loc) {
        postGameStat(adId, opt, loc, "");
    }

    /**
     * Unknown adIds report nothing. The record stays in the list after a failure, so a later
     * install of its package is still matched.
     */
    public void onDownloadFailed(final int adId, final String errorInfo) {
        TaskStat stat = findStat(adId);
        if (stat == null) {
            return;
        }
        if (stat.type == 0) {
            postAppStat(stat.adId, PutStatOpt.DOWNLOAD_FAIL.index, stat.loc, errorInfo);
        } else if (stat.type == 1) {
            postGameStat(adId, GamePutStatOpt.DOWNLOAD_FAILED.ordinal(), stat.loc, errorInfo);
        } else if (stat.type == 2) {
            postGameStatDirect(adId, GamePutStatOpt.DOWNLOAD_FAILED.ordinal(), stat.loc);
        }

    }

    /**
     * Looks the record up by adId and reports with its stored type and loc; the record is kept for
     * onInstallSuccess.
     */
    public void onDownloadSuccess(int adId) {
        TaskStat stat = findStat(adId);
        if (stat == null) {
            return;
        }
        if (stat.type == 0) {
            reportApp(stat.adId, PutStatOpt.DOWNLOAD_SUCCESS.index, stat.loc);
        } else if (stat.type == 1) {
            reportGame(stat.adId, GamePutStatOpt.DOWNLOADED.ordinal(), stat.loc);
        } else if (stat.type == 2) {
            postGameStatDirect(stat.adId, GamePutStatOpt.DOWNLOADED.ordinal(), stat.loc);
        }

    }

    /**
     * Falls back to LOC_HOME_SELECTED_CHOICEREC (110101) and keeps it, so the error is logged only
     * once.
     */
    public int getLocation() {
        if (location == 0) {
            Log.e("JChan", "数据异常，没有传入从哪里界面跳转进来的。");
            location = PutStatLocationEnumNew.LOC_HOME_SELECTED_CHOICEREC.index;
        }
        return location;
    }

    /**
     * stat must be non-null since its adId is read at once. A restarted download of a tracked adId
     * sends no second start. A record with any other type is still added, though nothing is
     * reported for it.
     */
    public void onDownloadStart(TaskStat stat) {
        if (hasStat(stat.adId)) {
            return;
        }

        if (stat.type == 0) {
            reportApp(stat.adId, PutStatOpt.START_DOWNLOAD.index, stat.loc);
        } else if (stat.type == 1) {
            reportGame(stat.adId, GamePutStatOpt.DOWNLOAD_START.ordinal(), stat.loc);
        } else if (stat.type == 2) {
            postGameStatDirect(stat.adId, GamePutStatOpt.DOWNLOAD_START.ordinal(), stat.loc);
        }
        taskStats.add(stat);
    }

    /**
     * No validation: passing 0 marks the location unset again, so the next getLocation falls back
     * to 110101.
     */
    public void setLocation(int location) {
        this.location = location;
    }
}
