/*
 * Plain fields buildWxMin copies one-to-one onto a UMMin, with url going to its constructor.
 */
package com.hz.wzsdk.common.umeng.share.model;

public class WxMinMedia {
    public String url;
    public String thumbUrl;
    public String title;//展示的标题
    public String description;//描述
    public String path;//小程序页面的路径
    public String userName;
}
