/*
 * One ad's content, joining an action, a video source, a deep link, encouragement data, monitor
 * URLs, common data and banner details. AdTemplate holds it under "content".
 */
package app.ad.response;

import java.util.List;

import novel.ad.request.NovelStatistics;
import novel.ad.request.NovelVideoInfo;

import serialization.annotations.Alias;

/**具体的广告内容*/
public class AdContent {
    
    @Alias("id")
    public String id;   //广告id

    /**广告操作*/
    @Alias("operate")
    public  AdActionInfo operate;

    /** 广告文件链接信息*/
    @Alias("video")
    public NovelVideoInfo.VideoSource video;

    /**深度跳转*/
    @Alias("deeplink_info")
    public AppLinkInfo deeplinkInfo;

    @Alias("encourage_info")
    public NovelStatistics encourageInfo; //激励信息

    /**监测链接列表*/
    @Alias("ad_monitor_url")
    public List<NovelVideoInfo.MonitorUrl> adMonitorUrls;

    /** 广告公共数据*/
    @Alias("ad_common")
    public NovelVideoInfo.AdCommon adCommon;

    @Alias("invokeable")
    public int invokeable;
    
    /**
     * Although read from the key "videoInfo", it is typed as BannerInfo.
     */
    @Alias("videoInfo")
    public BannerInfo videoInfo;
}
