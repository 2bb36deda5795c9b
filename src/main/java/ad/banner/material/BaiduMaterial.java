/*
 * Banner entry for the banner_baidu type, carrying its image and command strings.
 */
package ad.banner.material;

public class BaiduMaterial extends BannerAdData {
    public String pic;
    public String androidCmd;

    public String buttonCmd;
    public String clickUrl;
    public String cmd;
    public String type;
}
