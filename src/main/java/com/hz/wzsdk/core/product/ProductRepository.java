/*
 * Process-wide cache of two product lists, apps and games, each held in memory and mirrored as
 * JSON in SPUtils under keys taken from the SP constants of ContentConfig.mBaseFinalBean. Setters
 * replace the in-memory list and rewrite its stored copy. Getters lazily restore a null in-memory
 * list from storage. Add methods append and rewrite storage only when the in-memory list already
 * exists. ContentConfig.mBaseFinalBean must be non-null before any of these calls.
 */
package com.hz.wzsdk.core.product;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.entity.assets.ProductBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ProductRepository {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ProductRepository instance;
    private List<ProductBean> appList;
    private List<ProductBean> gameList;

    private ProductRepository() {
    }

    public static ProductRepository getInstance() {
        if (instance == null) {
            synchronized (ProductRepository.class) {
                if (instance == null) {
                    instance = new ProductRepository();
                }
            }
        }
        return instance;
    }

    public void setAppList(List<ProductBean> appList) {
        // Keeps the caller's list reference, so changes the caller makes later show in memory but
        // reach storage only on the next write.
        this.appList = appList;
        if (appList!=null){
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_product_all_app_list(), GsonUtils.toJson(appList));
        }else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_product_all_app_list(), null);
        }

    }
    public void addAppList(List<ProductBean> appList) {
        // Does nothing while the in-memory list is null, even if storage holds data; call
        // getAppList first to load it.
        if (this.appList!=null){
            this.appList.addAll(appList);
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_product_all_app_list(), GsonUtils.toJson(this.appList));
        }
    }

    public List<ProductBean> getGameList() {
        if (gameList==null){
            String json = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_product_all_game_list(), "");
            if (!TextUtils.isEmpty(json)){
                gameList = GsonUtils.fromJson(json, new TypeToken<List<ProductBean>>() {
                }.getType());
            }
        }
        return gameList;
    }

    public void setGameList(List<ProductBean> gameList) {
        this.gameList = gameList;
        if (gameList!=null){
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_product_all_game_list(), GsonUtils.toJson(gameList));
        }else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_product_all_game_list(), null);
        }

    }
    public void addGameList(List<ProductBean> gameList) {
        if (this.gameList!=null){
            this.gameList.addAll(gameList);
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_product_all_game_list(), GsonUtils.toJson(this.gameList));
        }
    }

    public List<ProductBean> getAppList() {
        if (appList==null){
            String json = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_product_all_app_list(), "");
            // An empty or missing stored value leaves the list null, so callers must handle a null
            // return.
            if (!TextUtils.isEmpty(json)){
                appList = GsonUtils.fromJson(json, new TypeToken<List<ProductBean>>() {
                }.getType());
            }
        }
        return appList;
    }
}
