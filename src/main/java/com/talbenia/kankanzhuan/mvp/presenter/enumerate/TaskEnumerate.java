package com.talbenia.kankanzhuan.mvp.presenter.enumerate;

/** Request types a model reports its answers under. */
public class TaskEnumerate {
    public static final int BrowseEarnGetBannerTask = 1;
    public static final int BrowseEarnGetBannerTasks = 2;
    public static final int BrowseEarnStartTask = 3;
    public static final int BrowseEarnEndTask = 4;
    public static final int BannerGetBanners = 5;
    public static final int BannerUserBannerCoins = 6;
    public static final int FastAppGetBannerTasks = 7;
    public static final int FastAppEndTask = 8;
}
