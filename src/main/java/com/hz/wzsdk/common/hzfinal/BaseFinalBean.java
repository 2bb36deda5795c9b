package com.hz.wzsdk.common.hzfinal;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class BaseFinalBean implements Serializable {
    private CategoryKeyConstantsBean categoryKeyConstants;
    private String earn_key;
    private String earn_sale_id;
    private EventBusTagBean eventBusTag;
    private HzAdLocationBean hzAdLocation;
    private ModTypeConstantsBean modTypeConstants;
    private String obrevel_earn_appid;
    private String request_not_need_encrypt;
    private RewardpointsBean rewardpoints;
    private ShareMediaTypeBean shareMediaType;
    private SimpleWebUrlConstantsBean simpleWebUrlConstants;
    private SpConstantsBean spConstants;
    public String szlm_api_key;
    private UrlConstantsBean urlConstants;
    private WebUrlConstantsBean webUrlConstants;
    private String wz_package_name;
    private int wz_sdk_cooperate_type;
    private String wz_sdk_version;
    private YwConfigBean ywConfig;
    public String local_ips;
    public String local_net_urls;

    public CategoryKeyConstantsBean getCategoryKeyConstants() {
        return categoryKeyConstants;
    }

    public void setCategoryKeyConstants(CategoryKeyConstantsBean categoryKeyConstants) {
        this.categoryKeyConstants = categoryKeyConstants;
    }

    public String getEarn_key() {
        return earn_key;
    }

    public void setEarn_key(String earn_key) {
        this.earn_key = earn_key;
    }

    public String getEarn_sale_id() {
        return earn_sale_id;
    }

    public void setEarn_sale_id(String earn_sale_id) {
        this.earn_sale_id = earn_sale_id;
    }

    public EventBusTagBean getEventBusTag() {
        return eventBusTag;
    }

    public void setEventBusTag(EventBusTagBean eventBusTag) {
        this.eventBusTag = eventBusTag;
    }

    public HzAdLocationBean getHzAdLocation() {
        return hzAdLocation;
    }

    public void setHzAdLocation(HzAdLocationBean hzAdLocation) {
        this.hzAdLocation = hzAdLocation;
    }

    public ModTypeConstantsBean getModTypeConstants() {
        return modTypeConstants;
    }

    public void setModTypeConstants(ModTypeConstantsBean modTypeConstants) {
        this.modTypeConstants = modTypeConstants;
    }

    public String getObrevel_earn_appid() {
        return obrevel_earn_appid;
    }

    public void setObrevel_earn_appid(String obrevel_earn_appid) {
        this.obrevel_earn_appid = obrevel_earn_appid;
    }

    public String getRequest_not_need_encrypt() {
        return request_not_need_encrypt;
    }

    public void setRequest_not_need_encrypt(String request_not_need_encrypt) {
        this.request_not_need_encrypt = request_not_need_encrypt;
    }

    public RewardpointsBean getRewardpoints() {
        return rewardpoints;
    }

    public void setRewardpoints(RewardpointsBean rewardpoints) {
        this.rewardpoints = rewardpoints;
    }

    public ShareMediaTypeBean getShareMediaType() {
        return shareMediaType;
    }

    public void setShareMediaType(ShareMediaTypeBean shareMediaType) {
        this.shareMediaType = shareMediaType;
    }

    public SimpleWebUrlConstantsBean getSimpleWebUrlConstants() {
        return simpleWebUrlConstants;
    }

    public void setSimpleWebUrlConstants(SimpleWebUrlConstantsBean simpleWebUrlConstants) {
        this.simpleWebUrlConstants = simpleWebUrlConstants;
    }

    public SpConstantsBean getSpConstants() {
        return spConstants;
    }

    public void setSpConstants(SpConstantsBean spConstants) {
        this.spConstants = spConstants;
    }

    public String getSzlm_api_key() {
        return szlm_api_key;
    }

    public void setSzlm_api_key(String szlm_api_key) {
        this.szlm_api_key = szlm_api_key;
    }

    public UrlConstantsBean getUrlConstants() {
        return urlConstants;
    }

    public void setUrlConstants(UrlConstantsBean urlConstants) {
        this.urlConstants = urlConstants;
    }

    public WebUrlConstantsBean getWebUrlConstants() {
        return webUrlConstants;
    }

    public void setWebUrlConstants(WebUrlConstantsBean webUrlConstants) {
        this.webUrlConstants = webUrlConstants;
    }

    public String getWz_package_name() {
        return wz_package_name;
    }

    public void setWz_package_name(String wz_package_name) {
        this.wz_package_name = wz_package_name;
    }

    public int getWz_sdk_cooperate_type() {
        return wz_sdk_cooperate_type;
    }

    public void setWz_sdk_cooperate_type(int wz_sdk_cooperate_type) {
        this.wz_sdk_cooperate_type = wz_sdk_cooperate_type;
    }

    public String getWz_sdk_version() {
        return wz_sdk_version;
    }

    public void setWz_sdk_version(String wz_sdk_version) {
        this.wz_sdk_version = wz_sdk_version;
    }

    public YwConfigBean getYwConfig() {
        return ywConfig;
    }

    public void setYwConfig(YwConfigBean ywConfig) {
        this.ywConfig = ywConfig;
    }

    public String getLocal_ips() {
        return local_ips;
    }

    public void setLocal_ips(String local_ips) {
        this.local_ips = local_ips;
    }

    public String getLocal_net_urls() {
        return local_net_urls;
    }

    public void setLocal_net_urls(String local_net_urls) {
        this.local_net_urls = local_net_urls;
    }

    public static class CategoryKeyConstantsBean implements Serializable {
        private String earn_quick;
        private String home_picture_quick1;
        private String home_picture_quick2;
        private String home_picture_quick3;
        private String home_quick;
        private String mine_banner;
        private String mine_common_use;
        private String mine_quick;
        private String small_program_exit_box;

        public String getEarn_quick() {
            return earn_quick;
        }

        public void setEarn_quick(String earn_quick) {
            this.earn_quick = earn_quick;
        }

        public String getHome_picture_quick1() {
            return home_picture_quick1;
        }

        public void setHome_picture_quick1(String home_picture_quick1) {
            this.home_picture_quick1 = home_picture_quick1;
        }

        public String getHome_picture_quick2() {
            return home_picture_quick2;
        }

        public void setHome_picture_quick2(String home_picture_quick2) {
            this.home_picture_quick2 = home_picture_quick2;
        }

        public String getHome_picture_quick3() {
            return home_picture_quick3;
        }

        public void setHome_picture_quick3(String home_picture_quick3) {
            this.home_picture_quick3 = home_picture_quick3;
        }

        public String getHome_quick() {
            return home_quick;
        }

        public void setHome_quick(String home_quick) {
            this.home_quick = home_quick;
        }

        public String getMine_banner() {
            return mine_banner;
        }

        public void setMine_banner(String mine_banner) {
            this.mine_banner = mine_banner;
        }

        public String getMine_common_use() {
            return mine_common_use;
        }

        public void setMine_common_use(String mine_common_use) {
            this.mine_common_use = mine_common_use;
        }

        public String getMine_quick() {
            return mine_quick;
        }

        public void setMine_quick(String mine_quick) {
            this.mine_quick = mine_quick;
        }

        public String getSmall_program_exit_box() {
            return small_program_exit_box;
        }

        public void setSmall_program_exit_box(String small_program_exit_box) {
            this.small_program_exit_box = small_program_exit_box;
        }

    }

    public static class EventBusTagBean implements Serializable {
        private String clickredfloat;
        private String go_earm_sdk_key;
        private String h5_had_closed;
        private String hide_new_red_float;
        private String hide_red_float;
        private String hint_download_float;
        private String page_change;
        private String refresh_newer_red_data;
        private String refresh_to_earn_data;
        private String show_download_float;
        private String show_new_red_float;
        private String show_red_float;
        private String show_video_count_reward_dialog;
        private String show_video_time_reward_dialog;
        private String update_mine_config;
        private String update_new_red_float_state;

        public String getClickredfloat() {
            return clickredfloat;
        }

        public void setClickredfloat(String clickredfloat) {
            this.clickredfloat = clickredfloat;
        }

        public String getGo_earm_sdk_key() {
            return go_earm_sdk_key;
        }

        public void setGo_earm_sdk_key(String go_earm_sdk_key) {
            this.go_earm_sdk_key = go_earm_sdk_key;
        }

        public String getH5_had_closed() {
            return h5_had_closed;
        }

        public void setH5_had_closed(String h5_had_closed) {
            this.h5_had_closed = h5_had_closed;
        }

        public String getHide_new_red_float() {
            return hide_new_red_float;
        }

        public void setHide_new_red_float(String hide_new_red_float) {
            this.hide_new_red_float = hide_new_red_float;
        }

        public String getHide_red_float() {
            return hide_red_float;
        }

        public void setHide_red_float(String hide_red_float) {
            this.hide_red_float = hide_red_float;
        }

        public String getHint_download_float() {
            return hint_download_float;
        }

        public void setHint_download_float(String hint_download_float) {
            this.hint_download_float = hint_download_float;
        }

        public String getPage_change() {
            return page_change;
        }

        public void setPage_change(String page_change) {
            this.page_change = page_change;
        }

        public String getRefresh_newer_red_data() {
            return refresh_newer_red_data;
        }

        public void setRefresh_newer_red_data(String refresh_newer_red_data) {
            this.refresh_newer_red_data = refresh_newer_red_data;
        }

        public String getRefresh_to_earn_data() {
            return refresh_to_earn_data;
        }

        public void setRefresh_to_earn_data(String refresh_to_earn_data) {
            this.refresh_to_earn_data = refresh_to_earn_data;
        }

        public String getShow_download_float() {
            return show_download_float;
        }

        public void setShow_download_float(String show_download_float) {
            this.show_download_float = show_download_float;
        }

        public String getShow_new_red_float() {
            return show_new_red_float;
        }

        public void setShow_new_red_float(String show_new_red_float) {
            this.show_new_red_float = show_new_red_float;
        }

        public String getShow_red_float() {
            return show_red_float;
        }

        public void setShow_red_float(String show_red_float) {
            this.show_red_float = show_red_float;
        }

        public String getShow_video_count_reward_dialog() {
            return show_video_count_reward_dialog;
        }

        public void setShow_video_count_reward_dialog(String show_video_count_reward_dialog) {
            this.show_video_count_reward_dialog = show_video_count_reward_dialog;
        }

        public String getShow_video_time_reward_dialog() {
            return show_video_time_reward_dialog;
        }

        public void setShow_video_time_reward_dialog(String show_video_time_reward_dialog) {
            this.show_video_time_reward_dialog = show_video_time_reward_dialog;
        }

        public String getUpdate_mine_config() {
            return update_mine_config;
        }

        public void setUpdate_mine_config(String update_mine_config) {
            this.update_mine_config = update_mine_config;
        }

        public String getUpdate_new_red_float_state() {
            return update_new_red_float_state;
        }

        public void setUpdate_new_red_float_state(String update_new_red_float_state) {
            this.update_new_red_float_state = update_new_red_float_state;
        }

    }

    public static class HzAdLocationBean implements Serializable {
        private String ACHIEVETASK;
        private String activity_clear_class_video;
        private String activity_kanjia_video;
        private String app_inner_timer;
        private String CENTER_EARNINGS_BANNER;
        private String CENTER_INVITE_NOW_BANNER;
        private String CENTER_TEAM_INFORMATION_FLOW;
        private String CENTER_WALLET_BANNER;
        private String CPLLOOKGIFTVIDEO;
        private String DAILYTASK;
        private String DAYINBANNER;
        private String DKBANNER;
        private String day_sign_video_ad;
        private String draw_video;
        private String FCSBANNER;
        private String faCaiTreeVideo;
        private String fukaCollectVideo;
        private String GFJCBANNER;
        private String hong_bao_group_video;
        private String item_centre_text;
        private String JFKBANNER;
        private String KKBANNER;
        private String KYDBANNER;
        private String LOOKGIFTGETINFOAD;
        private String LOOKGIFTNOTESINFOAD;
        private String LOOKGIFTVIDEO;
        private String LUCKYAD;
        private String LUKYBANNER;
        private String MOREBANNER;
        private String MOREFULLVIDEO;
        private String MOREINFOAD;
        private String MOREINTERSTITIAL;
        private String MOREVIDEO;
        private String MRDKBANNER;
        private String million_jackpot_task;
        private String million_jackpot_video;
        private String NEWTASK;
        private String page_bottom_inner;
        private String page_bottom_outer;
        private String page_switch;
        private String pop_bottom;
        private String QGBANNER;
        private String reward_video_after;
        private String SDKBANNER;
        private String SIGNINTASK;
        private String scene_after;
        private String short_video_gift_video;
        private String short_video_info_ad;
        private String splash_interval;
        private String splash_second;
        private String tianjiang_video;
        private String top_inform;
        private String USEADBANNER;
        private String userValuePopup;
        private String video_pop_reward;
        private String YYYBANNER;
        private String YYYVIDEO;
        private String ZFBBANNER;

        public String getACHIEVETASK() {
            return ACHIEVETASK;
        }

        public void setACHIEVETASK(String ACHIEVETASK) {
            this.ACHIEVETASK = ACHIEVETASK;
        }

        public String getActivity_clear_class_video() {
            return activity_clear_class_video;
        }

        public void setActivity_clear_class_video(String activity_clear_class_video) {
            this.activity_clear_class_video = activity_clear_class_video;
        }

        public String getActivity_kanjia_video() {
            return activity_kanjia_video;
        }

        public void setActivity_kanjia_video(String activity_kanjia_video) {
            this.activity_kanjia_video = activity_kanjia_video;
        }

        public String getApp_inner_timer() {
            return app_inner_timer;
        }

        public void setApp_inner_timer(String app_inner_timer) {
            this.app_inner_timer = app_inner_timer;
        }

        public String getCENTER_EARNINGS_BANNER() {
            return CENTER_EARNINGS_BANNER;
        }

        public void setCENTER_EARNINGS_BANNER(String CENTER_EARNINGS_BANNER) {
            this.CENTER_EARNINGS_BANNER = CENTER_EARNINGS_BANNER;
        }

        public String getCENTER_INVITE_NOW_BANNER() {
            return CENTER_INVITE_NOW_BANNER;
        }

        public void setCENTER_INVITE_NOW_BANNER(String CENTER_INVITE_NOW_BANNER) {
            this.CENTER_INVITE_NOW_BANNER = CENTER_INVITE_NOW_BANNER;
        }

        public String getCENTER_TEAM_INFORMATION_FLOW() {
            return CENTER_TEAM_INFORMATION_FLOW;
        }

        public void setCENTER_TEAM_INFORMATION_FLOW(String CENTER_TEAM_INFORMATION_FLOW) {
            this.CENTER_TEAM_INFORMATION_FLOW = CENTER_TEAM_INFORMATION_FLOW;
        }

        public String getCENTER_WALLET_BANNER() {
            return CENTER_WALLET_BANNER;
        }

        public void setCENTER_WALLET_BANNER(String CENTER_WALLET_BANNER) {
            this.CENTER_WALLET_BANNER = CENTER_WALLET_BANNER;
        }

        public String getCPLLOOKGIFTVIDEO() {
            return CPLLOOKGIFTVIDEO;
        }

        public void setCPLLOOKGIFTVIDEO(String CPLLOOKGIFTVIDEO) {
            this.CPLLOOKGIFTVIDEO = CPLLOOKGIFTVIDEO;
        }

        public String getDAILYTASK() {
            return DAILYTASK;
        }

        public void setDAILYTASK(String DAILYTASK) {
            this.DAILYTASK = DAILYTASK;
        }

        public String getDAYINBANNER() {
            return DAYINBANNER;
        }

        public void setDAYINBANNER(String DAYINBANNER) {
            this.DAYINBANNER = DAYINBANNER;
        }

        public String getDKBANNER() {
            return DKBANNER;
        }

        public void setDKBANNER(String DKBANNER) {
            this.DKBANNER = DKBANNER;
        }

        public String getDay_sign_video_ad() {
            return day_sign_video_ad;
        }

        public void setDay_sign_video_ad(String day_sign_video_ad) {
            this.day_sign_video_ad = day_sign_video_ad;
        }

        public String getDraw_video() {
            return draw_video;
        }

        public void setDraw_video(String draw_video) {
            this.draw_video = draw_video;
        }

        public String getFCSBANNER() {
            return FCSBANNER;
        }

        public void setFCSBANNER(String FCSBANNER) {
            this.FCSBANNER = FCSBANNER;
        }

        public String getFaCaiTreeVideo() {
            return faCaiTreeVideo;
        }

        public void setFaCaiTreeVideo(String faCaiTreeVideo) {
            this.faCaiTreeVideo = faCaiTreeVideo;
        }

        public String getFukaCollectVideo() {
            return fukaCollectVideo;
        }

        public void setFukaCollectVideo(String fukaCollectVideo) {
            this.fukaCollectVideo = fukaCollectVideo;
        }

        public String getGFJCBANNER() {
            return GFJCBANNER;
        }

        public void setGFJCBANNER(String GFJCBANNER) {
            this.GFJCBANNER = GFJCBANNER;
        }

        public String getHong_bao_group_video() {
            return hong_bao_group_video;
        }

        public void setHong_bao_group_video(String hong_bao_group_video) {
            this.hong_bao_group_video = hong_bao_group_video;
        }

        public String getItem_centre_text() {
            return item_centre_text;
        }

        public void setItem_centre_text(String item_centre_text) {
            this.item_centre_text = item_centre_text;
        }

        public String getJFKBANNER() {
            return JFKBANNER;
        }

        public void setJFKBANNER(String JFKBANNER) {
            this.JFKBANNER = JFKBANNER;
        }

        public String getKKBANNER() {
            return KKBANNER;
        }

        public void setKKBANNER(String KKBANNER) {
            this.KKBANNER = KKBANNER;
        }

        public String getKYDBANNER() {
            return KYDBANNER;
        }

        public void setKYDBANNER(String KYDBANNER) {
            this.KYDBANNER = KYDBANNER;
        }

        public String getLOOKGIFTGETINFOAD() {
            return LOOKGIFTGETINFOAD;
        }

        public void setLOOKGIFTGETINFOAD(String LOOKGIFTGETINFOAD) {
            this.LOOKGIFTGETINFOAD = LOOKGIFTGETINFOAD;
        }

        public String getLOOKGIFTNOTESINFOAD() {
            return LOOKGIFTNOTESINFOAD;
        }

        public void setLOOKGIFTNOTESINFOAD(String LOOKGIFTNOTESINFOAD) {
            this.LOOKGIFTNOTESINFOAD = LOOKGIFTNOTESINFOAD;
        }

        public String getLOOKGIFTVIDEO() {
            return LOOKGIFTVIDEO;
        }

        public void setLOOKGIFTVIDEO(String LOOKGIFTVIDEO) {
            this.LOOKGIFTVIDEO = LOOKGIFTVIDEO;
        }

        public String getLUCKYAD() {
            return LUCKYAD;
        }

        public void setLUCKYAD(String LUCKYAD) {
            this.LUCKYAD = LUCKYAD;
        }

        public String getLUKYBANNER() {
            return LUKYBANNER;
        }

        public void setLUKYBANNER(String LUKYBANNER) {
            this.LUKYBANNER = LUKYBANNER;
        }

        public String getMOREBANNER() {
            return MOREBANNER;
        }

        public void setMOREBANNER(String MOREBANNER) {
            this.MOREBANNER = MOREBANNER;
        }

        public String getMOREFULLVIDEO() {
            return MOREFULLVIDEO;
        }

        public void setMOREFULLVIDEO(String MOREFULLVIDEO) {
            this.MOREFULLVIDEO = MOREFULLVIDEO;
        }

        public String getMOREINFOAD() {
            return MOREINFOAD;
        }

        public void setMOREINFOAD(String MOREINFOAD) {
            this.MOREINFOAD = MOREINFOAD;
        }

        public String getMOREINTERSTITIAL() {
            return MOREINTERSTITIAL;
        }

        public void setMOREINTERSTITIAL(String MOREINTERSTITIAL) {
            this.MOREINTERSTITIAL = MOREINTERSTITIAL;
        }

        public String getMOREVIDEO() {
            return MOREVIDEO;
        }

        public void setMOREVIDEO(String MOREVIDEO) {
            this.MOREVIDEO = MOREVIDEO;
        }

        public String getMRDKBANNER() {
            return MRDKBANNER;
        }

        public void setMRDKBANNER(String MRDKBANNER) {
            this.MRDKBANNER = MRDKBANNER;
        }

        public String getMillion_jackpot_task() {
            return million_jackpot_task;
        }

        public void setMillion_jackpot_task(String million_jackpot_task) {
            this.million_jackpot_task = million_jackpot_task;
        }

        public String getMillion_jackpot_video() {
            return million_jackpot_video;
        }

        public void setMillion_jackpot_video(String million_jackpot_video) {
            this.million_jackpot_video = million_jackpot_video;
        }

        public String getNEWTASK() {
            return NEWTASK;
        }

        public void setNEWTASK(String NEWTASK) {
            this.NEWTASK = NEWTASK;
        }

        public String getPage_bottom_inner() {
            return page_bottom_inner;
        }

        public void setPage_bottom_inner(String page_bottom_inner) {
            this.page_bottom_inner = page_bottom_inner;
        }

        public String getPage_bottom_outer() {
            return page_bottom_outer;
        }

        public void setPage_bottom_outer(String page_bottom_outer) {
            this.page_bottom_outer = page_bottom_outer;
        }

        public String getPage_switch() {
            return page_switch;
        }

        public void setPage_switch(String page_switch) {
            this.page_switch = page_switch;
        }

        public String getPop_bottom() {
            return pop_bottom;
        }

        public void setPop_bottom(String pop_bottom) {
            this.pop_bottom = pop_bottom;
        }

        public String getQGBANNER() {
            return QGBANNER;
        }

        public void setQGBANNER(String QGBANNER) {
            this.QGBANNER = QGBANNER;
        }

        public String getReward_video_after() {
            return reward_video_after;
        }

        public void setReward_video_after(String reward_video_after) {
            this.reward_video_after = reward_video_after;
        }

        public String getSDKBANNER() {
            return SDKBANNER;
        }

        public void setSDKBANNER(String SDKBANNER) {
            this.SDKBANNER = SDKBANNER;
        }

        public String getSIGNINTASK() {
            return SIGNINTASK;
        }

        public void setSIGNINTASK(String SIGNINTASK) {
            this.SIGNINTASK = SIGNINTASK;
        }

        public String getScene_after() {
            return scene_after;
        }

        public void setScene_after(String scene_after) {
            this.scene_after = scene_after;
        }

        public String getShort_video_gift_video() {
            return short_video_gift_video;
        }

        public void setShort_video_gift_video(String short_video_gift_video) {
            this.short_video_gift_video = short_video_gift_video;
        }

        public String getShort_video_info_ad() {
            return short_video_info_ad;
        }

        public void setShort_video_info_ad(String short_video_info_ad) {
            this.short_video_info_ad = short_video_info_ad;
        }

        public String getSplash_interval() {
            return splash_interval;
        }

        public void setSplash_interval(String splash_interval) {
            this.splash_interval = splash_interval;
        }

        public String getSplash_second() {
            return splash_second;
        }

        public void setSplash_second(String splash_second) {
            this.splash_second = splash_second;
        }

        public String getTianjiang_video() {
            return tianjiang_video;
        }

        public void setTianjiang_video(String tianjiang_video) {
            this.tianjiang_video = tianjiang_video;
        }

        public String getTop_inform() {
            return top_inform;
        }

        public void setTop_inform(String top_inform) {
            this.top_inform = top_inform;
        }

        public String getUSEADBANNER() {
            return USEADBANNER;
        }

        public void setUSEADBANNER(String USEADBANNER) {
            this.USEADBANNER = USEADBANNER;
        }

        public String getUserValuePopup() {
            return userValuePopup;
        }

        public void setUserValuePopup(String userValuePopup) {
            this.userValuePopup = userValuePopup;
        }

        public String getVideo_pop_reward() {
            return video_pop_reward;
        }

        public void setVideo_pop_reward(String video_pop_reward) {
            this.video_pop_reward = video_pop_reward;
        }

        public String getYYYBANNER() {
            return YYYBANNER;
        }

        public void setYYYBANNER(String YYYBANNER) {
            this.YYYBANNER = YYYBANNER;
        }

        public String getYYYVIDEO() {
            return YYYVIDEO;
        }

        public void setYYYVIDEO(String YYYVIDEO) {
            this.YYYVIDEO = YYYVIDEO;
        }

        public String getZFBBANNER() {
            return ZFBBANNER;
        }

        public void setZFBBANNER(String ZFBBANNER) {
            this.ZFBBANNER = ZFBBANNER;
        }

    }

    public static class ModTypeConstantsBean implements Serializable {
        private int mod_type_android;
        private int mod_type_mine_url;
        private int mod_type_other_url;
        private int mod_type_show;

        public int getMod_type_android() {
            return mod_type_android;
        }

        public void setMod_type_android(int mod_type_android) {
            this.mod_type_android = mod_type_android;
        }

        public int getMod_type_mine_url() {
            return mod_type_mine_url;
        }

        public void setMod_type_mine_url(int mod_type_mine_url) {
            this.mod_type_mine_url = mod_type_mine_url;
        }

        public int getMod_type_other_url() {
            return mod_type_other_url;
        }

        public void setMod_type_other_url(int mod_type_other_url) {
            this.mod_type_other_url = mod_type_other_url;
        }

        public int getMod_type_show() {
            return mod_type_show;
        }

        public void setMod_type_show(int mod_type_show) {
            this.mod_type_show = mod_type_show;
        }

    }

    public static class RewardpointsBean implements Serializable {
        private String PUNCH;
        private String SHARE;
        private String SHORTVIDEOSINGLEGIFT;
        private String SHORTVIDEOVIDEOGIFT;
        private String TASK;
        private String tianJiangAward;
        private String timerSceneRewardRp;
        private String timerSceneRewardRpVideo;
        private String videoNum;
        private String videoSecond;

        public String getPUNCH() {
            return PUNCH;
        }

        public void setPUNCH(String PUNCH) {
            this.PUNCH = PUNCH;
        }

        public String getSHARE() {
            return SHARE;
        }

        public void setSHARE(String SHARE) {
            this.SHARE = SHARE;
        }

        public String getSHORTVIDEOSINGLEGIFT() {
            return SHORTVIDEOSINGLEGIFT;
        }

        public void setSHORTVIDEOSINGLEGIFT(String SHORTVIDEOSINGLEGIFT) {
            this.SHORTVIDEOSINGLEGIFT = SHORTVIDEOSINGLEGIFT;
        }

        public String getSHORTVIDEOVIDEOGIFT() {
            return SHORTVIDEOVIDEOGIFT;
        }

        public void setSHORTVIDEOVIDEOGIFT(String SHORTVIDEOVIDEOGIFT) {
            this.SHORTVIDEOVIDEOGIFT = SHORTVIDEOVIDEOGIFT;
        }

        public String getTASK() {
            return TASK;
        }

        public void setTASK(String TASK) {
            this.TASK = TASK;
        }

        public String getTianJiangAward() {
            return tianJiangAward;
        }

        public void setTianJiangAward(String tianJiangAward) {
            this.tianJiangAward = tianJiangAward;
        }

        public String getTimerSceneRewardRp() {
            return timerSceneRewardRp;
        }

        public void setTimerSceneRewardRp(String timerSceneRewardRp) {
            this.timerSceneRewardRp = timerSceneRewardRp;
        }

        public String getTimerSceneRewardRpVideo() {
            return timerSceneRewardRpVideo;
        }

        public void setTimerSceneRewardRpVideo(String timerSceneRewardRpVideo) {
            this.timerSceneRewardRpVideo = timerSceneRewardRpVideo;
        }

        public String getVideoNum() {
            return videoNum;
        }

        public void setVideoNum(String videoNum) {
            this.videoNum = videoNum;
        }

        public String getVideoSecond() {
            return videoSecond;
        }

        public void setVideoSecond(String videoSecond) {
            this.videoSecond = videoSecond;
        }

    }

    public static class ShareMediaTypeBean implements Serializable {
        private int share_media_type_qq;
        private int share_media_type_qrcode;
        private int share_media_type_qzone;
        private int share_media_type_url;
        private int share_media_type_wechat;
        private int share_media_type_wechat_circle;

        public int getShare_media_type_qq() {
            return share_media_type_qq;
        }

        public void setShare_media_type_qq(int share_media_type_qq) {
            this.share_media_type_qq = share_media_type_qq;
        }

        public int getShare_media_type_qrcode() {
            return share_media_type_qrcode;
        }

        public void setShare_media_type_qrcode(int share_media_type_qrcode) {
            this.share_media_type_qrcode = share_media_type_qrcode;
        }

        public int getShare_media_type_qzone() {
            return share_media_type_qzone;
        }

        public void setShare_media_type_qzone(int share_media_type_qzone) {
            this.share_media_type_qzone = share_media_type_qzone;
        }

        public int getShare_media_type_url() {
            return share_media_type_url;
        }

        public void setShare_media_type_url(int share_media_type_url) {
            this.share_media_type_url = share_media_type_url;
        }

        public int getShare_media_type_wechat() {
            return share_media_type_wechat;
        }

        public void setShare_media_type_wechat(int share_media_type_wechat) {
            this.share_media_type_wechat = share_media_type_wechat;
        }

        public int getShare_media_type_wechat_circle() {
            return share_media_type_wechat_circle;
        }

        public void setShare_media_type_wechat_circle(int share_media_type_wechat_circle) {
            this.share_media_type_wechat_circle = share_media_type_wechat_circle;
        }

    }

    public static class SimpleWebUrlConstantsBean implements Serializable {
        private String crane_machine_url;
        private String crazy_bandit_url;
        private String lucky_wheel_url;
        private String red_pocket_rain_url;
        private String service_protocol_url;
        private String shark_gift_url;
        private String smash_golden_eggs_url;
        private String turn_card_url;
        private String user_protocol_url;

        public String getCrane_machine_url() {
            return crane_machine_url;
        }

        public void setCrane_machine_url(String crane_machine_url) {
            this.crane_machine_url = crane_machine_url;
        }

        public String getCrazy_bandit_url() {
            return crazy_bandit_url;
        }

        public void setCrazy_bandit_url(String crazy_bandit_url) {
            this.crazy_bandit_url = crazy_bandit_url;
        }

        public String getLucky_wheel_url() {
            return lucky_wheel_url;
        }

        public void setLucky_wheel_url(String lucky_wheel_url) {
            this.lucky_wheel_url = lucky_wheel_url;
        }

        public String getRed_pocket_rain_url() {
            return red_pocket_rain_url;
        }

        public void setRed_pocket_rain_url(String red_pocket_rain_url) {
            this.red_pocket_rain_url = red_pocket_rain_url;
        }

        public String getService_protocol_url() {
            return service_protocol_url;
        }

        public void setService_protocol_url(String service_protocol_url) {
            this.service_protocol_url = service_protocol_url;
        }

        public String getShark_gift_url() {
            return shark_gift_url;
        }

        public void setShark_gift_url(String shark_gift_url) {
            this.shark_gift_url = shark_gift_url;
        }

        public String getSmash_golden_eggs_url() {
            return smash_golden_eggs_url;
        }

        public void setSmash_golden_eggs_url(String smash_golden_eggs_url) {
            this.smash_golden_eggs_url = smash_golden_eggs_url;
        }

        public String getTurn_card_url() {
            return turn_card_url;
        }

        public void setTurn_card_url(String turn_card_url) {
            this.turn_card_url = turn_card_url;
        }

        public String getUser_protocol_url() {
            return user_protocol_url;
        }

        public void setUser_protocol_url(String user_protocol_url) {
            this.user_protocol_url = user_protocol_url;
        }

    }

    public static class SpConstantsBean implements Serializable {
        private String dynamic_discover;
        private String dynamic_discover_time;
        private String new_app_version_id;
        private String new_app_versioncode;
        private String sp_activity_index;
        private String sp_activity_prefix;
        private String sp_activity_total_num;
        private String sp_culling_func_inlet;
        private String sp_culling_guess_like;
        private String sp_culling_hot_app;
        private String sp_culling_hot_game;
        private String sp_culling_mine_info;
        private String sp_culling_play_list = "sp_culling_play_list";
        private String sp_culling_profit_rank;
        private String sp_culling_recommend;
        private String sp_culling_recommend_app;
        private String sp_culling_recommend_game;
        private String sp_culling_topic_list = "sp_culling_topic_list";
        private String sp_earn_achieve_task;
        private String sp_earn_app_sign_list = "sp_earn_app_sign_list";
        private String sp_earn_daily_task;
        private String sp_earn_func_inlet;
        private String sp_earn_mine_info;
        private String sp_earn_sign_list = "sp_earn_sign_list";
        private String sp_guide_pages;
        private String sp_has_agree_protocol;
        private String sp_has_request_calendar;
        private String sp_newer_first_goto_invite;
        private String sp_product_all_app_list = "sp_product_all_app_list";
        private String sp_product_all_game_list = "sp_product_all_game_list";
        private String sp_voice_ad_limit;
        private String task_search_history;

        public String getDynamic_discover() {
            return dynamic_discover;
        }

        public void setDynamic_discover(String dynamic_discover) {
            this.dynamic_discover = dynamic_discover;
        }

        public String getDynamic_discover_time() {
            return dynamic_discover_time;
        }

        public void setDynamic_discover_time(String dynamic_discover_time) {
            this.dynamic_discover_time = dynamic_discover_time;
        }

        public String getNew_app_version_id() {
            return new_app_version_id;
        }

        public void setNew_app_version_id(String new_app_version_id) {
            this.new_app_version_id = new_app_version_id;
        }

        public String getNew_app_versioncode() {
            return new_app_versioncode;
        }

        public void setNew_app_versioncode(String new_app_versioncode) {
            this.new_app_versioncode = new_app_versioncode;
        }

        public String getSp_activity_index() {
            return sp_activity_index;
        }

        public void setSp_activity_index(String sp_activity_index) {
            this.sp_activity_index = sp_activity_index;
        }

        public String getSp_activity_prefix() {
            return sp_activity_prefix;
        }

        public void setSp_activity_prefix(String sp_activity_prefix) {
            this.sp_activity_prefix = sp_activity_prefix;
        }

        public String getSp_activity_total_num() {
            return sp_activity_total_num;
        }

        public void setSp_activity_total_num(String sp_activity_total_num) {
            this.sp_activity_total_num = sp_activity_total_num;
        }

        public String getSp_culling_func_inlet() {
            return sp_culling_func_inlet;
        }

        public void setSp_culling_func_inlet(String sp_culling_func_inlet) {
            this.sp_culling_func_inlet = sp_culling_func_inlet;
        }

        public String getSp_culling_guess_like() {
            return sp_culling_guess_like;
        }

        public void setSp_culling_guess_like(String sp_culling_guess_like) {
            this.sp_culling_guess_like = sp_culling_guess_like;
        }

        public String getSp_culling_hot_app() {
            return sp_culling_hot_app;
        }

        public void setSp_culling_hot_app(String sp_culling_hot_app) {
            this.sp_culling_hot_app = sp_culling_hot_app;
        }

        public String getSp_culling_hot_game() {
            return sp_culling_hot_game;
        }

        public void setSp_culling_hot_game(String sp_culling_hot_game) {
            this.sp_culling_hot_game = sp_culling_hot_game;
        }

        public String getSp_culling_mine_info() {
            return sp_culling_mine_info;
        }

        public void setSp_culling_mine_info(String sp_culling_mine_info) {
            this.sp_culling_mine_info = sp_culling_mine_info;
        }

        public String getSp_culling_play_list() {
            return sp_culling_play_list;
        }

        public void setSp_culling_play_list(String sp_culling_play_list) {
            this.sp_culling_play_list = sp_culling_play_list;
        }

        public String getSp_culling_profit_rank() {
            return sp_culling_profit_rank;
        }

        public void setSp_culling_profit_rank(String sp_culling_profit_rank) {
            this.sp_culling_profit_rank = sp_culling_profit_rank;
        }

        public String getSp_culling_recommend() {
            return sp_culling_recommend;
        }

        public void setSp_culling_recommend(String sp_culling_recommend) {
            this.sp_culling_recommend = sp_culling_recommend;
        }

        public String getSp_culling_recommend_app() {
            return sp_culling_recommend_app;
        }

        public void setSp_culling_recommend_app(String sp_culling_recommend_app) {
            this.sp_culling_recommend_app = sp_culling_recommend_app;
        }

        public String getSp_culling_recommend_game() {
            return sp_culling_recommend_game;
        }

        public void setSp_culling_recommend_game(String sp_culling_recommend_game) {
            this.sp_culling_recommend_game = sp_culling_recommend_game;
        }

        public String getSp_culling_topic_list() {
            return sp_culling_topic_list;
        }

        public void setSp_culling_topic_list(String sp_culling_topic_list) {
            this.sp_culling_topic_list = sp_culling_topic_list;
        }

        public String getSp_earn_achieve_task() {
            return sp_earn_achieve_task;
        }

        public void setSp_earn_achieve_task(String sp_earn_achieve_task) {
            this.sp_earn_achieve_task = sp_earn_achieve_task;
        }

        public String getSp_earn_app_sign_list() {
            return sp_earn_app_sign_list;
        }

        public void setSp_earn_app_sign_list(String sp_earn_app_sign_list) {
            this.sp_earn_app_sign_list = sp_earn_app_sign_list;
        }

        public String getSp_earn_daily_task() {
            return sp_earn_daily_task;
        }

        public void setSp_earn_daily_task(String sp_earn_daily_task) {
            this.sp_earn_daily_task = sp_earn_daily_task;
        }

        public String getSp_earn_func_inlet() {
            return sp_earn_func_inlet;
        }

        public void setSp_earn_func_inlet(String sp_earn_func_inlet) {
            this.sp_earn_func_inlet = sp_earn_func_inlet;
        }

        public String getSp_earn_mine_info() {
            return sp_earn_mine_info;
        }

        public void setSp_earn_mine_info(String sp_earn_mine_info) {
            this.sp_earn_mine_info = sp_earn_mine_info;
        }

        public String getSp_earn_sign_list() {
            return sp_earn_sign_list;
        }

        public void setSp_earn_sign_list(String sp_earn_sign_list) {
            this.sp_earn_sign_list = sp_earn_sign_list;
        }

        public String getSp_guide_pages() {
            return sp_guide_pages;
        }

        public void setSp_guide_pages(String sp_guide_pages) {
            this.sp_guide_pages = sp_guide_pages;
        }

        public String getSp_has_agree_protocol() {
            return sp_has_agree_protocol;
        }

        public void setSp_has_agree_protocol(String sp_has_agree_protocol) {
            this.sp_has_agree_protocol = sp_has_agree_protocol;
        }

        public String getSp_has_request_calendar() {
            return sp_has_request_calendar;
        }

        public void setSp_has_request_calendar(String sp_has_request_calendar) {
            this.sp_has_request_calendar = sp_has_request_calendar;
        }

        public String getSp_newer_first_goto_invite() {
            return sp_newer_first_goto_invite;
        }

        public void setSp_newer_first_goto_invite(String sp_newer_first_goto_invite) {
            this.sp_newer_first_goto_invite = sp_newer_first_goto_invite;
        }

        public String getSp_product_all_app_list() {
            return sp_product_all_app_list;
        }

        public void setSp_product_all_app_list(String sp_product_all_app_list) {
            this.sp_product_all_app_list = sp_product_all_app_list;
        }

        public String getSp_product_all_game_list() {
            return sp_product_all_game_list;
        }

        public void setSp_product_all_game_list(String sp_product_all_game_list) {
            this.sp_product_all_game_list = sp_product_all_game_list;
        }

        public String getSp_voice_ad_limit() {
            return sp_voice_ad_limit;
        }

        public void setSp_voice_ad_limit(String sp_voice_ad_limit) {
            this.sp_voice_ad_limit = sp_voice_ad_limit;
        }

        public String getTask_search_history() {
            return task_search_history;
        }

        public void setTask_search_history(String task_search_history) {
            this.task_search_history = task_search_history;
        }

    }

    public static class UrlConstantsBean implements Serializable {
        private String admin_domain;
        public String api_domain;

        public String getAdmin_domain() {
            return admin_domain;
        }

        public void setAdmin_domain(String admin_domain) {
            this.admin_domain = admin_domain;
        }

        public String getApi_domain() {
            return api_domain;
        }

        public void setApi_domain(String api_domain) {
            this.api_domain = api_domain;
        }

        /** H5 domains the domain pool hands out (admin pages / activity pages); null until then. */
        private String admin_domain_h5;
        private String activity_domain_h5;

        public String getAdmin_domain_h5() {
            return admin_domain_h5;
        }

        public void setAdmin_domain_h5(String admin_domain_h5) {
            this.admin_domain_h5 = admin_domain_h5;
        }

        public String getActivity_domain_h5() {
            return activity_domain_h5;
        }

        public void setActivity_domain_h5(String activity_domain_h5) {
            this.activity_domain_h5 = activity_domain_h5;
        }

    }

    public static class WebUrlConstantsBean implements Serializable {
        private String introduction_url;
        private String ktz_earn;
        private String little_red_earn;
        private String local_introduction_url;
        private String problem;
        private String service_protocol_url;
        private String user_protocol_url;
        private String wxread;

        public String getIntroduction_url() {
            return introduction_url;
        }

        public void setIntroduction_url(String introduction_url) {
            this.introduction_url = introduction_url;
        }

        public String getKtz_earn() {
            return ktz_earn;
        }

        public void setKtz_earn(String ktz_earn) {
            this.ktz_earn = ktz_earn;
        }

        public String getLittle_red_earn() {
            return little_red_earn;
        }

        public void setLittle_red_earn(String little_red_earn) {
            this.little_red_earn = little_red_earn;
        }

        public String getLocal_introduction_url() {
            return local_introduction_url;
        }

        public void setLocal_introduction_url(String local_introduction_url) {
            this.local_introduction_url = local_introduction_url;
        }

        public String getProblem() {
            return problem;
        }

        public void setProblem(String problem) {
            this.problem = problem;
        }

        public String getService_protocol_url() {
            return service_protocol_url;
        }

        public void setService_protocol_url(String service_protocol_url) {
            this.service_protocol_url = service_protocol_url;
        }

        public String getUser_protocol_url() {
            return user_protocol_url;
        }

        public void setUser_protocol_url(String user_protocol_url) {
            this.user_protocol_url = user_protocol_url;
        }

        public String getWxread() {
            return wxread;
        }

        public void setWxread(String wxread) {
            this.wxread = wxread;
        }

    }

    public static class YwConfigBean implements Serializable {
        private String app_id;
        private String app_key;

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getApp_key() {
            return app_key;
        }

        public void setApp_key(String app_key) {
            this.app_key = app_key;
        }

    }

}
