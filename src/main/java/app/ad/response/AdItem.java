/*
 * One ad slot: its location code, the creatives listed under "adInfo", and a compose type.
 */
package app.ad.response;

import java.util.List;

import serialization.annotations.Alias;

/**每个广告位详情*/
public class AdItem {
    @Alias("locCode")
    public String locCode;

    @Alias("adInfo")
    public List<AdCreative> adInfo;                  //广告信息实体

    @Alias("compose_type")
    public String composeType;

    public String itemId;


}
