/*
 * Keeps one process-wide copy of each of six earnings data objects: mine info, sign list, app sign
 * list, daily tasks, achievement tasks and function inlets. Each getter returns the copy held in
 * memory. Only while that copy is null does it read JSON from SPUtils, under a key from
 * ContentConfig.mBaseFinalBean's SP constants, and parse it with GsonUtils. Each setter replaces
 * the copy in memory and writes the same value back under that key, so memory and storage move
 * together. The alias methods at the end call these same getter and setter pairs, so a value saved
 * under one name is read back under the other.
 */
package com.hz.wzsdk.ui.cache;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveListBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.ui.entity.red.AppSignListBean;

public class TaskDataCache {

    /**
     * Declared volatile so that the double-checked lock in getInstance cannot hand another thread
     * a reference to a half-built instance.
     */
    private volatile static TaskDataCache _INSTANCE;
    /**
     * Despite its name, this field holds the sign list; getSignList, setSignList and every sign
     * alias method use it.
     */
    private SignListBean adsById;
    private AppSignListBean appSignList;
    private MineInfo mineInfo;
    private DailyOrAchieveListBean achieveTask;
    private FuncInletListBean.FuncInletBeanList funcInletList;


    /**
     * The constructor is private, so getInstance is the only way to obtain the cache.
     */
    private TaskDataCache(){

    }

    /**
     * The first null test skips the lock once the instance exists. The second test, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static TaskDataCache getInstance(){
        if(_INSTANCE == null){
            synchronized (TaskDataCache.class){
                if(_INSTANCE == null){
                    _INSTANCE = new TaskDataCache();
                }
            }
        }
        return _INSTANCE;
    }

    public MineInfo getMineInfo() {
        // Storage is read only while the field is null. Once the value is loaded or set, later
        // calls return the same object without reading storage again.
        if (mineInfo == null ){
            String sp_earn_mine_info = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_mine_info(), "");
            // TextUtils.isEmpty treats null and "" alike. So a missing or cleared key leaves the
            // result null, and the next call tries storage again.
            if (!TextUtils.isEmpty(sp_earn_mine_info)){
                mineInfo = GsonUtils.fromJson(sp_earn_mine_info, MineInfo.class);
            }
        }
        return mineInfo;
    }

    public void setMineInfo(MineInfo mineInfo) {
        this.mineInfo = mineInfo;
        // Null is also written under the key rather than leaving the old JSON in place, which
        // getMineInfo would otherwise reload once the field is null.
        if (this.mineInfo != null){
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_mine_info(), GsonUtils.toJson(mineInfo));
        }else{
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_mine_info(), null);
        }
    }

    public DailyOrAchieveListBean getAchieveTask() {
        // Uses the same lazy load as getMineInfo, under the achieve-task key; getAchieveCache also
        // comes here.
        if (achieveTask == null ){
            String sp_earn_achieve_task = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_achieve_task(),"");
            if (!TextUtils.isEmpty(sp_earn_achieve_task)){
                achieveTask = GsonUtils.fromJson(sp_earn_achieve_task, DailyOrAchieveListBean.class);
            }
        }
        return achieveTask;
    }

    public void setAchieveTask(DailyOrAchieveListBean achieveTask) {
        this.achieveTask = achieveTask;
        if (this.achieveTask != null){
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_achieve_task(), GsonUtils.toJson(achieveTask));
        }else{
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_achieve_task(), null);
        }

    }

    public FuncInletListBean.FuncInletBeanList getFuncInletList() {
        if (funcInletList == null ){
            String sp_earn_func_inlet = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_func_inlet(),"");
            if (!TextUtils.isEmpty(sp_earn_func_inlet)){
                funcInletList = GsonUtils.fromJson(sp_earn_func_inlet, FuncInletListBean.FuncInletBeanList.class);
            }
        }
        return funcInletList;
    }

    public void setFuncInletList(FuncInletListBean.FuncInletBeanList funcInletList) {
        this.funcInletList = funcInletList;
        if (this.funcInletList != null){
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_func_inlet(), GsonUtils.toJson(funcInletList));
        }else{
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_func_inlet(), null);
        }

    }

    /**
     * Returns the object kept in adsById; getSignCache and getSignConfig both end up here.
     */
    public SignListBean getSignList() {
        if (adsById == null ){
            String sp_earn_sign_list = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_sign_list(),"");
            if (!TextUtils.isEmpty(sp_earn_sign_list)){
                adsById = GsonUtils.fromJson(sp_earn_sign_list, SignListBean.class);
            }
        }

        return adsById;
    }

    public void setSignList(SignListBean adsById) {
        this.adsById = adsById;
        if (this.adsById != null){
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_sign_list(), GsonUtils.toJson(adsById));
        }else{
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_sign_list(), null);
        }
    }

    public AppSignListBean getAppSignList() {
        if (appSignList == null ){
            String sp_earn_app_sign_list = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_app_sign_list(),"");
            if (!TextUtils.isEmpty(sp_earn_app_sign_list)){
                appSignList = GsonUtils.fromJson(sp_earn_app_sign_list, AppSignListBean.class);
            }
        }
        return appSignList;
    }

    public void setAppSignList(AppSignListBean appSignList) {
        this.appSignList = appSignList;
        if (this.appSignList != null){
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_app_sign_list(), GsonUtils.toJson(appSignList));
        }else{
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_app_sign_list(), null);
        }
    }

    /**
     * Daily tasks share the DailyOrAchieveListBean type with achievement tasks. They are kept in
     * their own field and under the daily-task key, so setting one never replaces the other.
     */
    private DailyOrAchieveListBean dailyTask;

    public void setDailyTask(DailyOrAchieveListBean dailyTask) {
        this.dailyTask = dailyTask;
        if (this.dailyTask != null){
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_daily_task(), GsonUtils.toJson(dailyTask));
        }else{
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_daily_task(), null);
        }
    }

    public DailyOrAchieveListBean getDailyTask() {
        if (dailyTask == null ){
            String sp_earn_daily_task = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_daily_task(),"");
            if (!TextUtils.isEmpty(sp_earn_daily_task)){
                dailyTask = GsonUtils.fromJson(sp_earn_daily_task, DailyOrAchieveListBean.class);
            }
        }
        return dailyTask;
    }

    // names the task and sign-in presenters use
    public void setDailyCache(DailyOrAchieveListBean bean) {
        setDailyTask(bean);
    }

    /**
     * This is a plain delegate and shares its field and key with getDailyTask.
     */
    public DailyOrAchieveListBean getDailyCache() {
        return getDailyTask();
    }

    public void setAchieveCache(DailyOrAchieveListBean bean) {
        setAchieveTask(bean);
    }

    public DailyOrAchieveListBean getAchieveCache() {
        return getAchieveTask();
    }

    public void setFuncInletCache(FuncInletListBean.FuncInletBeanList bean) {
        setFuncInletList(bean);
    }

    public FuncInletListBean.FuncInletBeanList getFuncInletCache() {
        return getFuncInletList();
    }

    public void setSignCache(SignListBean bean) {
        setSignList(bean);
    }

    public SignListBean getSignCache() {
        return getSignList();
    }

    /**
     * Saving the sign config overwrites the same sign list that setSignCache and setSignList
     * write; there is no separate config slot.
     */
    public void saveSignConfig(SignListBean bean) {
        setSignList(bean);
    }

    public SignListBean getSignConfig() {
        return getSignList();
    }
}
