package com.teltavik.reader.model.pay;

public class PurchaseItem {

    public String desc;
    public String disabledIconUrl;
    public String enabledIconUrl;
    public String isInitDefault;
    public String price;
    public String priceText;
    public String tagFontColor;
    public String tagText;
}
