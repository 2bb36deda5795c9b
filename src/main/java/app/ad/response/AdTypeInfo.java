/*
 * Pairs a type detail string with a creative.
 */
package app.ad.response;

import serialization.annotations.Alias;

/**广告类型信息*/
public class AdTypeInfo {
    @Alias("type_detail")
    public String typeDetail;

    @Alias("info")
    public AdCreative info;

    /**
     * True only when typeDetail equals "afd_non"; a null typeDetail gives false.
     */
    public boolean isAfdNon() {
        return "afd_non".equals(typeDetail);
    }
}
