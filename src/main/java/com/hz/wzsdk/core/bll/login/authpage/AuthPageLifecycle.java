package com.hz.wzsdk.core.bll.login.authpage;

/**
 * 接口备注:定义生命周期方法；
 */
public interface AuthPageLifecycle {
    /**
     * 类别备注:对授权页进行配置;
     */
    void configure();

    /**
     * 类别备注:页面回到前台；
     */
    void onResume();

    /**
     * 类别备注:释放监听事件；
     */
    void release();

}
