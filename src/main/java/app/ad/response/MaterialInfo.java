/*
 * One material entry of a creative: an id, a time-sign string, its list of AdTemplate entries and
 * a template id.
 */
package app.ad.response;

import java.util.List;

import serialization.annotations.Alias;

public class MaterialInfo {
    @Alias("id")
    public String id;                        //广告id

    @Alias("imTimeSign")
    public  String imTimeSign;

    @Alias("info")
    public List<AdTemplate> info;

    @Alias("templateId")
    public String templateId;               //模板id
}
