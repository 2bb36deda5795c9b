/*
 * One creative: an id, its material entries and key/value extra entries, from which getExtraParam
 * picks one value.
 */
package app.ad.response;

import java.util.List;

import serialization.annotations.Alias;

/**素材*/
public class AdCreative {
    @Alias("id")
    public String id;

    @Alias("material")
    public List<MaterialInfo> material;

    @Alias("extra")
    public List<ExtraEntry> extra;

    /**
     * Scans extra in order and returns the value of the first entry keyed "extraParam". With
     * extraParam=x then extraParam=y it returns x, and with no match it returns "".
     */
    public String getExtraParam() {
        for (ExtraEntry entry : extra) {
            if ("extraParam".equals(entry.key)) {
                return entry.value;
            }
        }
        return  "";
    }

    public class ExtraEntry {
        @Alias("k")
        public String key;

        @Alias("v")
        public String value;

    }

    @Alias("isRenderReturnGoodsInfo")
    public boolean isRenderReturnGoodsInfo;

    public String rank;
}
