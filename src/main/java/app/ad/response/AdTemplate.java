/*
 * One entry of MaterialInfo.info: a template name, render settings, the ad content and a deep-link
 * command string.
 */
package app.ad.response;

import serialization.annotations.Alias;

public class AdTemplate {
    @Alias("tpl_name")
    public String tplName;  //模板名称

    @Alias("render_afd")
    public RenderAfd renderAfd;   //渲染结构体


    /**具体的广告信息*/
    @Alias("content")
    public AdContent content;

    @Alias("deeplink_cmd")
    public String deeplinkCmd;
}
