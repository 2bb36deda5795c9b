package app.novel.model;

/**
 * One bean (coin) product or half-price option of the "beanproduct" answer: products[i] of ProductBean2.
 */
public class ProductItem {
    public String productId;
    public String desc;
    public String price;
    public String available;
    /** "1" marks the option selected when the panel opens ("default"). */
    public String isInitDefault;
    public String tagText;
    public String tagFontColor;
    /** The tag text colour in night mode ("tag_font_color_night"). */
    public String priceText;
    public String tagImage;
    public String tagImageNight;
    public String present;
}
