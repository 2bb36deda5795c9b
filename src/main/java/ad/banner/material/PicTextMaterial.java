/*
 * Banner entry for banner_pic_text, pairing a picture and command with display text.
 */
package ad.banner.material;

public class PicTextMaterial extends BannerAdData {

    public String text;
    public String pic;
    public String androidCmd;

    public String buttonCmd;
    public String clickUrl;
    public String cmd;
    public String type;
}
