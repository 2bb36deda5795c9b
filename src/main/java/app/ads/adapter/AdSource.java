/*
 * Marker type for ad sources; declares no members beyond those of ThemeSupport.
 */
package app.ads.adapter;

public interface AdSource extends app.novel.ad.ThemeSupport {
}
