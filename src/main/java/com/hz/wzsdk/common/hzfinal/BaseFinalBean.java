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

    public String getEarn_key() {
        return earn_key;
    }

    public String getEarn_sale_id() {
        return earn_sale_id;
    }

    public EventBusTagBean getEventBusTag() {
        return eventBusTag;
    }

    public HzAdLocationBean getHzAdLocation() {
        return hzAdLocation;
    }

    public ModTypeConstantsBean getModTypeConstants() {
        return modTypeConstants;
    }

    public String getObrevel_earn_appid() {
        return obrevel_earn_appid;
    }

    public String getRequest_not_need_encrypt() {
        return request_not_need_encrypt;
    }

    public RewardpointsBean getRewardpoints() {
        return rewardpoints;
    }

    public ShareMediaTypeBean getShareMediaType() {
        return shareMediaType;
    }

    public SimpleWebUrlConstantsBean getSimpleWebUrlConstants() {
        return simpleWebUrlConstants;
    }

    public SpConstantsBean getSpConstants() {
        return spConstants;
    }

    public String getSzlm_api_key() {
        return szlm_api_key;
    }

    public UrlConstantsBean getUrlConstants() {
        return urlConstants;
    }

    public WebUrlConstantsBean getWebUrlConstants() {
        return webUrlConstants;
    }

    public String getWz_package_name() {
        return wz_package_name;
    }

    public int getWz_sdk_cooperate_type() {
        return wz_sdk_cooperate_type;
    }

    public String getWz_sdk_version() {
        return wz_sdk_version;
    }

    public YwConfigBean getYwConfig() {
        return ywConfig;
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

        public String getHome_picture_quick1() {
            return home_picture_quick1;
        }

        public String getHome_picture_quick2() {
            return home_picture_quick2;
        }

        public String getHome_picture_quick3() {
            return home_picture_quick3;
        }

        public String getHome_quick() {
            return home_quick;
        }

        public String getMine_banner() {
            return mine_banner;
        }

        public String getMine_common_use() {
            return mine_common_use;
        }

        public String getMine_quick() {
            return mine_quick;
        }

        public String getSmall_program_exit_box() {
            return small_program_exit_box;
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

        public String getGo_earm_sdk_key() {
            return go_earm_sdk_key;
        }

        public String getH5_had_closed() {
            return h5_had_closed;
        }

        public String getHide_new_red_float() {
            return hide_new_red_float;
        }

        public String getHide_red_float() {
            return hide_red_float;
        }

        public String getHint_download_float() {
            return hint_download_float;
        }

        public String getPage_change() {
            return page_change;
        }

        public String getRefresh_newer_red_data() {
            return refresh_newer_red_data;
        }

        public String getRefresh_to_earn_data() {
            return refresh_to_earn_data;
        }

        public String getShow_download_float() {
            return show_download_float;
        }

        public String getShow_new_red_float() {
            return show_new_red_float;
        }

        public String getShow_red_float() {
            return show_red_float;
        }

        public String getShow_video_count_reward_dialog() {
            return show_video_count_reward_dialog;
        }

        public String getShow_video_time_reward_dialog() {
            return show_video_time_reward_dialog;
        }

        public String getUpdate_mine_config() {
            return update_mine_config;
        }

        public String getUpdate_new_red_float_state() {
            return update_new_red_float_state;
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

        public String getActivity_clear_class_video() {
            return activity_clear_class_video;
        }

        public String getActivity_kanjia_video() {
            return activity_kanjia_video;
        }

        public String getApp_inner_timer() {
            return app_inner_timer;
        }

        public String getCENTER_EARNINGS_BANNER() {
            return CENTER_EARNINGS_BANNER;
        }

        public String getCENTER_INVITE_NOW_BANNER() {
            return CENTER_INVITE_NOW_BANNER;
        }

        public String getCENTER_TEAM_INFORMATION_FLOW() {
            return CENTER_TEAM_INFORMATION_FLOW;
        }

        public String getCENTER_WALLET_BANNER() {
            return CENTER_WALLET_BANNER;
        }

        public String getCPLLOOKGIFTVIDEO() {
            return CPLLOOKGIFTVIDEO;
        }

        public String getDAILYTASK() {
            return DAILYTASK;
        }

        public String getDAYINBANNER() {
            return DAYINBANNER;
        }

        public String getDKBANNER() {
            return DKBANNER;
        }

        public String getDay_sign_video_ad() {
            return day_sign_video_ad;
        }

        public String getDraw_video() {
            return draw_video;
        }

        public String getFCSBANNER() {
            return FCSBANNER;
        }

        public String getFaCaiTreeVideo() {
            return faCaiTreeVideo;
        }

        public String getFukaCollectVideo() {
            return fukaCollectVideo;
        }

        public String getGFJCBANNER() {
            return GFJCBANNER;
        }

        public String getHong_bao_group_video() {
            return hong_bao_group_video;
        }

        public String getItem_centre_text() {
            return item_centre_text;
        }

        public String getJFKBANNER() {
            return JFKBANNER;
        }

        public String getKKBANNER() {
            return KKBANNER;
        }

        public String getKYDBANNER() {
            return KYDBANNER;
        }

        public String getLOOKGIFTGETINFOAD() {
            return LOOKGIFTGETINFOAD;
        }

        public String getLOOKGIFTNOTESINFOAD() {
            return LOOKGIFTNOTESINFOAD;
        }

        public String getLOOKGIFTVIDEO() {
            return LOOKGIFTVIDEO;
        }

        public String getLUCKYAD() {
            return LUCKYAD;
        }

        public String getLUKYBANNER() {
            return LUKYBANNER;
        }

        public String getMOREBANNER() {
            return MOREBANNER;
        }

        public String getMOREFULLVIDEO() {
            return MOREFULLVIDEO;
        }

        public String getMOREINFOAD() {
            return MOREINFOAD;
        }

        public String getMOREINTERSTITIAL() {
            return MOREINTERSTITIAL;
        }

        public String getMOREVIDEO() {
            return MOREVIDEO;
        }

        public String getMRDKBANNER() {
            return MRDKBANNER;
        }

        public String getMillion_jackpot_task() {
            return million_jackpot_task;
        }

        public String getMillion_jackpot_video() {
            return million_jackpot_video;
        }

        public String getNEWTASK() {
            return NEWTASK;
        }

        public String getPage_bottom_inner() {
            return page_bottom_inner;
        }

        public String getPage_bottom_outer() {
            return page_bottom_outer;
        }

        public String getPage_switch() {
            return page_switch;
        }

        public String getPop_bottom() {
            return pop_bottom;
        }

        public String getQGBANNER() {
            return QGBANNER;
        }

        public String getReward_video_after() {
            return reward_video_after;
        }

        public String getSDKBANNER() {
            return SDKBANNER;
        }

        public String getSIGNINTASK() {
            return SIGNINTASK;
        }

        public String getScene_after() {
            return scene_after;
        }

        public String getShort_video_gift_video() {
            return short_video_gift_video;
        }

        public String getShort_video_info_ad() {
            return short_video_info_ad;
        }

        public String getSplash_interval() {
            return splash_interval;
        }

        public String getSplash_second() {
            return splash_second;
        }

        public String getTianjiang_video() {
            return tianjiang_video;
        }

        public String getTop_inform() {
            return top_inform;
        }

        public String getUSEADBANNER() {
            return USEADBANNER;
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

        public String getYYYBANNER() {
            return YYYBANNER;
        }

        public String getYYYVIDEO() {
            return YYYVIDEO;
        }

        public String getZFBBANNER() {
            return ZFBBANNER;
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

        public int getMod_type_mine_url() {
            return mod_type_mine_url;
        }

        public int getMod_type_other_url() {
            return mod_type_other_url;
        }

        public int getMod_type_show() {
            return mod_type_show;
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

        public String getSHARE() {
            return SHARE;
        }

        public String getSHORTVIDEOSINGLEGIFT() {
            return SHORTVIDEOSINGLEGIFT;
        }

        public String getSHORTVIDEOVIDEOGIFT() {
            return SHORTVIDEOVIDEOGIFT;
        }

        public String getTASK() {
            return TASK;
        }

        public String getTianJiangAward() {
            return tianJiangAward;
        }

        public String getTimerSceneRewardRp() {
            return timerSceneRewardRp;
        }

        public String getTimerSceneRewardRpVideo() {
            return timerSceneRewardRpVideo;
        }

        public String getVideoNum() {
            return videoNum;
        }

        public String getVideoSecond() {
            return videoSecond;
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

        public int getShare_media_type_qrcode() {
            return share_media_type_qrcode;
        }

        public int getShare_media_type_qzone() {
            return share_media_type_qzone;
        }

        public int getShare_media_type_url() {
            return share_media_type_url;
        }

        public int getShare_media_type_wechat() {
            return share_media_type_wechat;
        }

        public int getShare_media_type_wechat_circle() {
            return share_media_type_wechat_circle;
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

        public String getCrazy_bandit_url() {
            return crazy_bandit_url;
        }

        public String getLucky_wheel_url() {
            return lucky_wheel_url;
        }

        public String getRed_pocket_rain_url() {
            return red_pocket_rain_url;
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

        public String getSmash_golden_eggs_url() {
            return smash_golden_eggs_url;
        }

        public String getTurn_card_url() {
            return turn_card_url;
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

        public String getDynamic_discover_time() {
            return dynamic_discover_time;
        }

        public String getNew_app_version_id() {
            return new_app_version_id;
        }

        public String getNew_app_versioncode() {
            return new_app_versioncode;
        }

        public String getSp_activity_index() {
            return sp_activity_index;
        }

        public String getSp_activity_prefix() {
            return sp_activity_prefix;
        }

        public String getSp_activity_total_num() {
            return sp_activity_total_num;
        }

        public String getSp_culling_func_inlet() {
            return sp_culling_func_inlet;
        }

        public String getSp_culling_guess_like() {
            return sp_culling_guess_like;
        }

        public String getSp_culling_hot_app() {
            return sp_culling_hot_app;
        }

        public String getSp_culling_hot_game() {
            return sp_culling_hot_game;
        }

        public String getSp_culling_mine_info() {
            return sp_culling_mine_info;
        }

        public String getSp_culling_play_list() {
            return sp_culling_play_list;
        }

        public String getSp_culling_profit_rank() {
            return sp_culling_profit_rank;
        }

        public String getSp_culling_recommend() {
            return sp_culling_recommend;
        }

        public String getSp_culling_recommend_app() {
            return sp_culling_recommend_app;
        }

        public String getSp_culling_recommend_game() {
            return sp_culling_recommend_game;
        }

        public String getSp_culling_topic_list() {
            return sp_culling_topic_list;
        }

        public String getSp_earn_achieve_task() {
            return sp_earn_achieve_task;
        }

        public String getSp_earn_app_sign_list() {
            return sp_earn_app_sign_list;
        }

        public String getSp_earn_daily_task() {
            return sp_earn_daily_task;
        }

        public String getSp_earn_func_inlet() {
            return sp_earn_func_inlet;
        }

        public String getSp_earn_mine_info() {
            return sp_earn_mine_info;
        }

        public String getSp_earn_sign_list() {
            return sp_earn_sign_list;
        }

        public String getSp_guide_pages() {
            return sp_guide_pages;
        }

        public String getSp_has_agree_protocol() {
            return sp_has_agree_protocol;
        }

        public String getSp_has_request_calendar() {
            return sp_has_request_calendar;
        }

        public String getSp_newer_first_goto_invite() {
            return sp_newer_first_goto_invite;
        }

        public String getSp_product_all_app_list() {
            return sp_product_all_app_list;
        }

        public String getSp_product_all_game_list() {
            return sp_product_all_game_list;
        }

        public String getSp_voice_ad_limit() {
            return sp_voice_ad_limit;
        }

        public String getTask_search_history() {
            return task_search_history;
        }

    }

    public static class UrlConstantsBean implements Serializable {
        private String admin_domain;
        public String api_domain;

        public String getAdmin_domain() {
            return admin_domain;
        }

        /** H5 domains the domain pool hands out (admin pages / activity pages); null until then. */
        private String admin_domain_h5;
        private String activity_domain_h5;

        public void setAdmin_domain_h5(String admin_domain_h5) {
            this.admin_domain_h5 = admin_domain_h5;
        }

        public void setActivity_domain_h5(String activity_domain_h5) {
            this.activity_domain_h5 = activity_domain_h5;
        }

        public String getAdmin_domain_h5() {
            return admin_domain_h5;
        }

        public String getActivity_domain_h5() {
            return activity_domain_h5;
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

        public String getKtz_earn() {
            return ktz_earn;
        }

        public String getLittle_red_earn() {
            return little_red_earn;
        }

        public String getLocal_introduction_url() {
            return local_introduction_url;
        }

        public String getProblem() {
            return problem;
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

    }

    public static class YwConfigBean implements Serializable {
        private String app_id;
        private String app_key;

        public String getApp_id() {
            return app_id;
        }

        public String getApp_key() {
            return app_key;
        }

    }

}
