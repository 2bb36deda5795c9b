package novel.reader.business.data.model;

public class PriceStyle {

    public String priceText;
    public String tagBgColor;
    public String tagFontColor;
    public String tagIconUrl;
    public String tagText;
}
