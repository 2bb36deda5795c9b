/*
 * Banner entry for the banner_pic type, holding a picture and its command.
 */
package ad.banner.material;

public class PicMaterial extends BannerAdData {
    public String pic;
    public String androidCmd;

    public String clickUrl;
    public String cmd;
    public String picUrl;
    public String type;
}
