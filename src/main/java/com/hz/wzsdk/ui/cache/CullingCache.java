/*
 * Keeps one process-wide cache of the beans shown on the culling and home pages, with a copy in
 * memory and a copy stored through SPUtils. Each getter returns the field when it is set.
 * Otherwise it reads a JSON string from storage, parses it with Gson into the field, and returns
 * it. Each setter replaces the field and writes the bean as JSON under the same key, or writes
 * null when given null. All keys come from ContentConfig.mBaseFinalBean.getSpConstants(), so that
 * config must be loaded before the first access.
 */
package com.hz.wzsdk.ui.cache;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.core.entity.ranks.CommonBaseRankListBean;
import com.hz.wzsdk.ui.entity.home.HomeRecLikeBean;
import com.hz.wzsdk.ui.entity.home.culling.HotListBean;
import com.hz.wzsdk.ui.entity.play.PlayListBean;
import com.hz.wzsdk.ui.entity.recommend.RecListBean;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;

public class CullingCache {
    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed object, not a partly published one.
     */
    private static volatile CullingCache instance;
    //用户信息
    private MineInfo mineInfo;
    //话题列表
    private TopicListBean topicList;
    /**
     * Stored under the play-list key and loaded lazily like the other fields.
     */
    private PlayListBean playList;
    /**
     * Stored under the profit-rank key and loaded lazily like the other fields.
     */
    private CommonBaseRankListBean profitRank;
    //猜你喜欢
    private HomeRecLikeBean guessLike;
    //精选游戏
    private RecListBean recommendGame;
    //精选应用
    private RecListBean recommendApp;
    //页面推荐
    private RecListBean recommend;
    //热门游戏
    private HotListBean hotGame;
    //热门应用
    private HotListBean hotApp;
    //我的 功能入口配置
    private FuncInletListBean.FuncInletBeanList funcInlet;
    //发现动态排行榜
    private DiscoverDynamicRankBean discoverDynamic;

    /**
     * Private, so getInstance is the only way to obtain the cache and all callers share the same
     * fields.
     */
    private CullingCache() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static CullingCache getInstance() {
        if (instance == null) {
            synchronized (CullingCache.class) {
                if (instance == null) {
                    instance = new CullingCache();
                }
            }
        }
        return instance;
    }

    /**
     * On a miss it reads with an empty default, and an empty result leaves the field null, so the
     * caller gets null when nothing is stored. Once parsed, the bean is kept, so later calls
     * return the same object without touching storage again.
     */
    public MineInfo getMineInfo() {
        if (null == mineInfo) {
            String info_str = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_mine_info(), "");
            if (!TextUtils.isEmpty(info_str)) {
                mineInfo = GsonUtils.fromJson(info_str, MineInfo.class);
            }
        }
        return mineInfo;
    }

    /**
     * The field is assigned before the write, so a getter called right after returns this object
     * and does not re-parse storage. Passing null clears the memory copy and writes null under the
     * same key.
     */
    public void setMineInfo(MineInfo mineInfo) {
        this.mineInfo = mineInfo;
        if (mineInfo != null) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_mine_info(), GsonUtils.toJson(mineInfo));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_mine_info(), null);
        }
    }

    /**
     * Same lazy pattern as getMineInfo, under the function-entry key and parsed as the nested
     * FuncInletBeanList type.
     */
    public FuncInletListBean.FuncInletBeanList getFuncInlet() {
        if (null == funcInlet) {
            String info_str = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_func_inlet(), "");
            if (!TextUtils.isEmpty(info_str)) {
                funcInlet = GsonUtils.fromJson(info_str, FuncInletListBean.FuncInletBeanList.class);
            }
        }
        return funcInlet;
    }

    public void setFuncInlet(FuncInletListBean.FuncInletBeanList funcInlet) {
        this.funcInlet = funcInlet;
        if (funcInlet != null) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_func_inlet(), GsonUtils.toJson(funcInlet));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_func_inlet(), null);
        }
    }

    /**
     * Example: with topic JSON stored, the first call parses it once; a second call finds
     * topicList set and returns that same instance.
     */
    public TopicListBean getTopicList() {
        if (null == topicList) {
            String topic_lis_str = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_topic_list(), "");
            if (!TextUtils.isEmpty(topic_lis_str)) {
                topicList = GsonUtils.fromJson(topic_lis_str, TopicListBean.class);
            }
        }
        return topicList;
    }

    /**
     * Storage and memory are updated together, so the value survives the process while the field
     * stays the fast path.
     */
    public void setTopicList(TopicListBean topicList) {
        this.topicList = topicList;
        if (topicList != null) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_topic_list(), GsonUtils.toJson(topicList));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_topic_list(), null);
        }
    }

    /**
     * Uses the play-list key; an empty stored string yields null.
     */
    public PlayListBean getPlayList() {
        if (null == playList) {
            String fakeListStr = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_play_list(), "");
            if (!TextUtils.isEmpty(fakeListStr)) {
                playList = GsonUtils.fromJson(fakeListStr, PlayListBean.class);
            }
        }
        return playList;
    }

    public void setPlayList(PlayListBean playList) {
        this.playList = playList;
        if (playList != null) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_play_list(), GsonUtils.toJson(playList));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_play_list(), null);
        }
    }

    /**
     * The game, app and page recommendations share the RecListBean type but use three separate
     * keys, so saving one never overwrites another.
     */
    public RecListBean getRecommendGame() {
        if (null == recommendGame) {
            String rec_game_lis_str = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_recommend_game(), "");
            if (!TextUtils.isEmpty(rec_game_lis_str)) {
                recommendGame = GsonUtils.fromJson(rec_game_lis_str, RecListBean.class);
            }
        }
        return recommendGame;
    }

    public void setRecommendGame(RecListBean recommendGame) {
        this.recommendGame = recommendGame;
        if (recommendGame != null) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_recommend_game(), GsonUtils.toJson(recommendGame));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_recommend_game(), null);
        }
    }

    /**
     * Reads only the app-recommendation key, independent of recommendGame.
     */
    public RecListBean getRecommendApp() {
        if (recommendApp == null) {
            String rec_app_lis_str = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_recommend_app(), "");
            if (!TextUtils.isEmpty(rec_app_lis_str)) {
                recommendApp = GsonUtils.fromJson(rec_app_lis_str, RecListBean.class);
            }
        }
        return recommendApp;
    }

    public void setRecommendApp(RecListBean recommendApp) {
        this.recommendApp = recommendApp;
        if (recommendApp != null) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_recommend_app(), GsonUtils.toJson(recommendApp));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_recommend_app(), null);
        }
    }

    /**
     * Reads only the page-recommendation key, independent of the game and app lists.
     */
    public RecListBean getRecommend() {
        if (recommend == null) {
            String recommend_str = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_recommend(), "");
            if (!TextUtils.isEmpty(recommend_str)) {
                recommend = GsonUtils.fromJson(recommend_str, RecListBean.class);
            }
        }
        return recommend;
    }

    public void setRecommend(RecListBean recommend) {
        this.recommend = recommend;
        if (recommend != null) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_recommend(), GsonUtils.toJson(recommend));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_recommend(), null);
        }
    }


    /**
     * Hot games and hot apps share HotListBean but are stored under different keys.
     */
    public HotListBean getHotGame() {
        if (hotGame == null) {
            String hot_game_str = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_hot_game(), "");
            if (!TextUtils.isEmpty(hot_game_str)) {
                hotGame = GsonUtils.fromJson(hot_game_str, HotListBean.class);
            }
        }
        return hotGame;
    }

    public void setHotGame(HotListBean hotGame) {
        this.hotGame = hotGame;
        if (hotGame != null) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_hot_game(), GsonUtils.toJson(hotGame));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_hot_game(), null);
        }
    }

    /**
     * Reads only the hot-app key, independent of hotGame.
     */
    public HotListBean getHotApp() {
        if (hotApp == null) {
            String hot_app_str = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_hot_app(), "");
            if (!TextUtils.isEmpty(hot_app_str)) {
                hotApp = GsonUtils.fromJson(hot_app_str, HotListBean.class);
            }
        }
        return hotApp;
    }

    public void setHotApp(HotListBean hotApp) {
        this.hotApp = hotApp;
        if (hotApp != null) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_hot_app(), GsonUtils.toJson(hotApp));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_hot_app(), null);
        }
    }

    /**
     * Same write rule as the other setters; getGuessLike below reads the same key back.
     */
    public void setGuessLike(HomeRecLikeBean guessLike) {
        this.guessLike = guessLike;
        if (guessLike != null) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_guess_like(), GsonUtils.toJson(guessLike));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_guess_like(), null);
        }
    }

    public HomeRecLikeBean getGuessLike() {
        if (null == guessLike) {
            String like_str = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_guess_like(), "");
            if (!TextUtils.isEmpty(like_str)) {
                guessLike = GsonUtils.fromJson(like_str, HomeRecLikeBean.class);
            }
        }
        return guessLike;
    }

    /**
     * Parsed into CommonBaseRankListBean from the profit-rank key; returns null until something
     * has been stored.
     */
    public CommonBaseRankListBean getProfitRank() {
        if (null == profitRank) {
            String profit_rank_str = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_profit_rank(), "");
            if (!TextUtils.isEmpty(profit_rank_str)) {
                profitRank = GsonUtils.fromJson(profit_rank_str, CommonBaseRankListBean.class);
            }
        }
        return profitRank;
    }

    public void setProfitRank(CommonBaseRankListBean profitRank) {
        this.profitRank = profitRank;
        if (profitRank != null) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_profit_rank(), GsonUtils.toJson(profitRank));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_culling_profit_rank(), null);
        }
    }
}
