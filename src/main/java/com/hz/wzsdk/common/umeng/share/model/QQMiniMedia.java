/*
 * Plain fields copied one-to-one by buildQQMini onto a UMQQMini, with url as its constructor
 * argument.
 */
package com.hz.wzsdk.common.umeng.share.model;

public class QQMiniMedia {
    public String url;
    public String thumbUrl;
    public String title;//展示的标题
    public String description;//描述
    public String miniAppId;//小程序的ID
    public String path;//小程序页面的路径
}
