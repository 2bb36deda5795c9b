/*
 * Decides whether one more ad of a given format (rewarded video, info-flow, banner, interstitial
 * or full-screen video) may be shown, returning 2 for blocked, 0 for near a cap and 1 for allowed.
 * Each public check first reads ban flags from QuickManager and block states from AdLimitManager,
 * then, if AdLimitHelper supplies a risk item with ad limits, compares the caller's watch counts
 * against up to four caps in a fixed order: per-product day, per-product lifetime, platform day,
 * platform lifetime. The first cap that gives a result other than 1 ends the check, and every
 * comparison goes through checkLimitCount. Nothing is stored in this class; all state is read from
 * those shared singletons on each call.
 */
package com.hz.wzsdk.wzactivities.adlimit;

import app.risk.callback.AdLimitHelper;

import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.VideoWatchNumBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseVideoBean;

/**
 * All methods are static and repeat the same five-stage flow, differing only in which ban flag,
 * which AdLimitManager block and which pair of cap and count getters they use, so a change to the
 * flow must be copied into every check.
 */
public class AdLimitCheck {
    //激励视频上限判断
    public static int checkVideo(UserDoseVideoBean userDoseVideoBean, VideoWatchNumBean videoWatchNumBean) {
        int banBigCat = QuickManager.INSTANCE.banAd;
        int banItemCat = QuickManager.INSTANCE.banVideo;
        // A ban flag counts only when it equals exactly 1; that, or any of the three
        // AdLimitManager blocks, returns 2 before any count is read, so neither bean argument is
        // touched on this path.
        if(banBigCat==1||banItemCat==1||AdLimitManager.getInstance().isAppInOtherAdBlocked()
                ||AdLimitManager.getInstance().isInterstitialVideoBlocked()||AdLimitManager.getInstance().isEcpmLimitReached()){
           return 2;
        }else if(AdLimitHelper.getRiskItem()==null||AdLimitHelper.getRiskItem().getAd()==null){
            return 1;
        }else{
            // Starting at 1 lets a missing cap section pass straight on to the next stage
            // unchanged.
            int result=1;
            //单个产品日上限
            if(AdLimitHelper.getRiskItem().getAd().getOneProductDayLimit()!=null){
                int limitNum = AdLimitHelper.getRiskItem().getAd().getOneProductDayLimit().getOneProductDayVideo();
                // videoWatchNumBean is dereferenced here, so it must be non-null whenever this cap
                // section exists.
                result = checkLimitCount(userDoseVideoBean, videoWatchNumBean.getOneProductDayVideo(), limitNum);
            }
            // Both 0 and 2 end the check at once, so a later, stricter cap is never seen: with day
            // cap 10, day count 8, a planned videoNum of 3 and a lifetime count already over its
            // cap, the result is 0 from the day cap, not 2.
            if (result != 1) {
                return result;
            }
            //单个产品生命上限
            if(AdLimitHelper.getRiskItem().getAd().getOneProductLifeLimit()!=null){
                int limitNum = AdLimitHelper.getRiskItem().getAd().getOneProductLifeLimit().getOneProductLifeVideo();
                result = checkLimitCount(userDoseVideoBean, videoWatchNumBean.getOneProductLifeVideo(), limitNum);
            }
            if (result != 1) {
                return result;
            }

            //平台日上限
            if(AdLimitHelper.getRiskItem().getAd().getPlatformDayLimit()!=null){
                int limitNum = AdLimitHelper.getRiskItem().getAd().getPlatformDayLimit().getPlatformDayVideo();
                result = checkLimitCount(userDoseVideoBean, videoWatchNumBean.getPlatformDayVideo(), limitNum);
            }
            if (result != 1) {
                return result;
            }
            //平台生命上限
            if(AdLimitHelper.getRiskItem().getAd().getPlatformLifeLimit()!=null){
                int limitNum = AdLimitHelper.getRiskItem().getAd().getPlatformLifeLimit().getPlatformLifeVideo();
                result = checkLimitCount(userDoseVideoBean, videoWatchNumBean.getPlatformLifeVideo(), limitNum);
            }
            // The platform lifetime stage is last, so its result, or 1 if that section is absent,
            // is returned as is.
            return result;
        }

    }

    //资讯上限判断
    public static int checkInfoFlow(UserDoseVideoBean userDoseVideoBean, VideoWatchNumBean videoWatchNumBean) {
        int banBigCat = QuickManager.INSTANCE.banAd;
        int banItemCat = QuickManager.INSTANCE.banInfoFlow;
        if(banBigCat==1||banItemCat==1||AdLimitManager.getInstance().isAppInOtherAdBlocked()
                ||AdLimitManager.getInstance().isInfoAdBlocked()||AdLimitManager.getInstance().isEcpmLimitReached()){
            return 2;
        }else if(AdLimitHelper.getRiskItem()==null||AdLimitHelper.getRiskItem().getAd()==null){
            return 1;
        }else{
            int result=1;
            //单个产品日上限
            if(AdLimitHelper.getRiskItem().getAd().getOneProductDayLimit()!=null){
                // Each info-flow cap is paired with the count of the same scope below, so the four
                // stages stay independent of the video limits.
                int limitNum = AdLimitHelper.getRiskItem().getAd().getOneProductDayLimit().getOneProductDayinfoad();
                result = checkLimitCount(userDoseVideoBean, videoWatchNumBean.getOneProductDayinfoad(), limitNum);
            }
            if (result != 1) {
                return result;
            }
            //单个产品生命上限
            if(AdLimitHelper.getRiskItem().getAd().getOneProductLifeLimit()!=null){
                int limitNum = AdLimitHelper.getRiskItem().getAd().getOneProductLifeLimit().getOneProductLifeinfoad();
                result = checkLimitCount(userDoseVideoBean, videoWatchNumBean.getOneProductLifeinfoad(), limitNum);
            }
            if (result != 1) {
                return result;
            }

            //平台日上限
            if(AdLimitHelper.getRiskItem().getAd().getPlatformDayLimit()!=null){
                int limitNum = AdLimitHelper.getRiskItem().getAd().getPlatformDayLimit().getPlatformDayinfoad();
                result = checkLimitCount(userDoseVideoBean, videoWatchNumBean.getPlatformDayinfoad(), limitNum);
            }
            if (result != 1) {
                return result;
            }
            //平台生命上限
            if(AdLimitHelper.getRiskItem().getAd().getPlatformLifeLimit()!=null){
                int limitNum = AdLimitHelper.getRiskItem().getAd().getPlatformLifeLimit().getPlatformLifeinfoad();
                result = checkLimitCount(userDoseVideoBean, videoWatchNumBean.getPlatformLifeinfoad(), limitNum);
            }
            // A result of 1 here means all configured info-flow caps passed, or none were
            // configured.
            return result;
        }

    }

    //banner上限判断
    public static int checkBanner(UserDoseVideoBean userDoseVideoBean, VideoWatchNumBean videoWatchNumBean) {
        int banBigCat = QuickManager.INSTANCE.banAd;
        int banItemCat = QuickManager.INSTANCE.banBanner;
        if(banBigCat==1||banItemCat==1||AdLimitManager.getInstance().isAppInOtherAdBlocked()
                ||AdLimitManager.getInstance().isBannerBlocked()||AdLimitManager.getInstance().isEcpmLimitReached()){
            return 2;
        }else if(AdLimitHelper.getRiskItem()==null||AdLimitHelper.getRiskItem().getAd()==null){
            return 1;
        }else{
            int result=1;
            //单个产品日上限
            if(AdLimitHelper.getRiskItem().getAd().getOneProductDayLimit()!=null){
                // The banner cap and count come from the same scope, day within one product, so
                // they are compared like for like.
                int limitNum = AdLimitHelper.getRiskItem().getAd().getOneProductDayLimit().getOneProductDaybanner();
                result = checkLimitCount(userDoseVideoBean, videoWatchNumBean.getOneProductDaybanner(), limitNum);
            }
            if (result != 1) {
                return result;
            }
            //单个产品生命上限
            if(AdLimitHelper.getRiskItem().getAd().getOneProductLifeLimit()!=null){
                int limitNum = AdLimitHelper.getRiskItem().getAd().getOneProductLifeLimit().getOneProductLifebanner();
                result = checkLimitCount(userDoseVideoBean, videoWatchNumBean.getOneProductLifebanner(), limitNum);
            }
            if (result != 1) {
                return result;
            }

            //平台日上限
            if(AdLimitHelper.getRiskItem().getAd().getPlatformDayLimit()!=null){
                int limitNum = AdLimitHelper.getRiskItem().getAd().getPlatformDayLimit().getPlatformDaybanner();
                result = checkLimitCount(userDoseVideoBean, videoWatchNumBean.getPlatformDaybanner(), limitNum);
            }
            if (result != 1) {
                return result;
            }
            //平台生命上限
            if(AdLimitHelper.getRiskItem().getAd().getPlatformLifeLimit()!=null){
                int limitNum = AdLimitHelper.getRiskItem().getAd().getPlatformLifeLimit().getPlatformLifebanner();
                result = checkLimitCount(userDoseVideoBean, videoWatchNumBean.getPlatformLifebanner(), limitNum);
            }
            // Returns 1 only when every configured banner cap passed or none was set.
            return result;
        }

    }

    //插屏上限判断
    public static int checkInterstitial(UserDoseVideoBean userDoseVideoBean, VideoWatchNumBean videoWatchNumBean) {
        int banBigCat = QuickManager.INSTANCE.banAd;
        int banItemCat = QuickManager.INSTANCE.banChap;
        if(banBigCat==1||banItemCat==1||AdLimitManager.getInstance().isAppInOtherAdBlocked()
                ||AdLimitManager.getInstance().isInterstitialBlocked()||AdLimitManager.getInstance().isEcpmLimitReached()){
            return 2;
        }else if(AdLimitHelper.getRiskItem()==null||AdLimitHelper.getRiskItem().getAd()==null){
            return 1;
        }else{
            int result=1;
            //单个产品日上限
            if(AdLimitHelper.getRiskItem().getAd().getOneProductDayLimit()!=null){
                // An interstitial cap of 0 or less disables this stage, because checkLimitCount
                // ignores non-positive limits unless the dose bean is null.
                int limitNum = AdLimitHelper.getRiskItem().getAd().getOneProductDayLimit().getOneProductDayinterstitial();
                result = checkLimitCount(userDoseVideoBean, videoWatchNumBean.getOneProductDayinterstitial(), limitNum);
            }
            if (result != 1) {
                return result;
            }
            //单个产品生命上限
            if(AdLimitHelper.getRiskItem().getAd().getOneProductLifeLimit()!=null){
                int limitNum = AdLimitHelper.getRiskItem().getAd().getOneProductLifeLimit().getOneProductLifeinterstitial();
                result = checkLimitCount(userDoseVideoBean, videoWatchNumBean.getOneProductLifeinterstitial(), limitNum);
            }
            if (result != 1) {
                return result;
            }

            //平台日上限
            if(AdLimitHelper.getRiskItem().getAd().getPlatformDayLimit()!=null){
                int limitNum = AdLimitHelper.getRiskItem().getAd().getPlatformDayLimit().getPlatformDayinterstitial();
                result = checkLimitCount(userDoseVideoBean, videoWatchNumBean.getPlatformDayinterstitial(), limitNum);
            }
            if (result != 1) {
                return result;
            }
            //平台生命上限
            if(AdLimitHelper.getRiskItem().getAd().getPlatformLifeLimit()!=null){
                int limitNum = AdLimitHelper.getRiskItem().getAd().getPlatformLifeLimit().getPlatformLifeinterstitial();
                result = checkLimitCount(userDoseVideoBean, videoWatchNumBean.getPlatformLifeinterstitial(), limitNum);
            }
            // Returns the platform lifetime outcome, or the 1 carried from earlier stages when
            // that section is absent.
            return result;
        }

    }

    //全屏视频上限判断
    public static int checkFullVideo(UserDoseVideoBean userDoseVideoBean, VideoWatchNumBean videoWatchNumBean) {
        int banBigCat = QuickManager.INSTANCE.banAd;
        int banItemCat = QuickManager.INSTANCE.banFullVideo;
        if(banBigCat==1||banItemCat==1||AdLimitManager.getInstance().isAppInOtherAdBlocked()
                ||AdLimitManager.getInstance().isFullVideoBlocked()||AdLimitManager.getInstance().isEcpmLimitReached()){
            return 2;
        }else if(AdLimitHelper.getRiskItem()==null||AdLimitHelper.getRiskItem().getAd()==null){
            return 1;
        }else{
            int result=1;
            //单个产品日上限
            if(AdLimitHelper.getRiskItem().getAd().getOneProductDayLimit()!=null){
                // The full-screen cap and count share the per-product day scope; the later stages
                // repeat this with the other three scopes.
                int limitNum = AdLimitHelper.getRiskItem().getAd().getOneProductDayLimit().getOneProductDayFullVideo();
                result = checkLimitCount(userDoseVideoBean, videoWatchNumBean.getOneProductDayFullVideo(), limitNum);
            }
            if (result != 1) {
                return result;
            }
            //单个产品生命上限
            if(AdLimitHelper.getRiskItem().getAd().getOneProductLifeLimit()!=null){
                int limitNum = AdLimitHelper.getRiskItem().getAd().getOneProductLifeLimit().getOneProductLifeFullVideo();
                result = checkLimitCount(userDoseVideoBean, videoWatchNumBean.getOneProductLifeFullVideo(), limitNum);
            }
            if (result != 1) {
                return result;
            }

            //平台日上限
            if(AdLimitHelper.getRiskItem().getAd().getPlatformDayLimit()!=null){
                int limitNum = AdLimitHelper.getRiskItem().getAd().getPlatformDayLimit().getPlatformDayFullVideo();
                result = checkLimitCount(userDoseVideoBean, videoWatchNumBean.getPlatformDayFullVideo(), limitNum);
            }
            if (result != 1) {
                return result;
            }
            //平台生命上限
            if(AdLimitHelper.getRiskItem().getAd().getPlatformLifeLimit()!=null){
                int limitNum = AdLimitHelper.getRiskItem().getAd().getPlatformLifeLimit().getPlatformLifeFullVideo();
                result = checkLimitCount(userDoseVideoBean, videoWatchNumBean.getPlatformLifeFullVideo(), limitNum);
            }
            // As in the other checks, only the first non-1 stage would have returned earlier, so
            // reaching here means the earlier stages all gave 1.
            return result;
        }

    }


    //上限判断：2不可观看，0接近上限，1可观看
    private static int checkLimitCount(UserDoseVideoBean userDoseVideoBean,int limitHava, int limitNum) {
        //limitNum不大于0时不限制
        if (limitNum > 0 && limitHava >= limitNum) {
            //上限，不可观看
            return 2;
        }
        // Only when a dose bean is given does the method look ahead: with limit 10 and count 8 the
        // remaining room is 2, so a videoNum of 3 returns 0 (near the cap), while a videoNum of 2
        // returns 1.
        if (userDoseVideoBean != null) {
            // A limit of 0 or less means no cap, so this look-ahead is skipped and the ad is
            // allowed.
            if (limitNum > 0 && limitNum - limitHava < userDoseVideoBean.getVideoNum()) {
                //接近上限
                return 0;
            }
            // Room left is at least the planned videoNum, or no cap is set, so one more ad is
            // allowed.
            return 1;
        }

		// A null dose bean always gives 0 once the hard-cap test passes, even when limitNum is 0
		// or less, so callers without a bean stop at the first configured cap section.
		return  0;
	}
}
